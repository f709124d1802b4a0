/*
 * Converts P2PInfoRequestCard to and from a JSON object holding only card_id. fromJson keeps the
 * last card_id it sees and skips other keys. It fails with JsonDataException when the value is
 * null or missing. toJson writes the single member and refuses a null value.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PInfoRequestCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PInfoRequestCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardId")

  override fun fromJson(reader: JsonReader): P2PInfoRequestCard {
    var cardId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'cardId' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the value would leave the unknown key pending, so both calls are needed
          // to reach the next member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return P2PInfoRequestCard(
        cardId = cardId ?: throw JsonDataException("Required property 'cardId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PInfoRequestCard?) {
    // Nullable input goes through nullSafe(), which handles null before this adapter runs.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_id")
    stringAdapter.toJson(writer, value.cardId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PInfoRequestCard)"
}
