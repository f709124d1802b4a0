/*
 * Reads and writes P2PInfoPhoneResponse as a JSON object whose single card_short_info member is
 * passed to Moshi's adapter for P2PCardInfo. Other keys are skipped. The member must be present
 * and non-null, or fromJson throws JsonDataException.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PInfoPhoneResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PInfoPhoneResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_short_info")

  private val p2PCardInfoAdapter: JsonAdapter<P2PCardInfo> =
      moshi.adapter(P2PCardInfo::class.java, emptySet(), "item")

  override fun fromJson(reader: JsonReader): P2PInfoPhoneResponse {
    var item: P2PCardInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          item = p2PCardInfoAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'item' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped first and then its
          // whole value, including any nested objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so the error reports the path of the object rather than of
    // a member.
    return P2PInfoPhoneResponse(
        item = item ?: throw JsonDataException("Required property 'item' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PInfoPhoneResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_short_info")
    p2PCardInfoAdapter.toJson(writer, value.item)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PInfoPhoneResponse)"
}
