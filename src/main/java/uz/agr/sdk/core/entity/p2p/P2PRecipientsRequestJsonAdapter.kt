/*
 * Converts P2PRecipientsRequest to and from a JSON object holding a single "card_ids" array. The
 * list itself is handled by an adapter that Moshi supplies for List<String>. fromJson collects the
 * field and builds the object only after the closing brace, and toJson writes the one field back.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class P2PRecipientsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PRecipientsRequest>() {
  /**
   * selectName returns index 0 for "card_ids" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_ids")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "cardIds")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("P2PRecipientsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): P2PRecipientsRequest {
    var cardIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null array fails here, and a repeated key overwrites the earlier list.
        0 -> cardIds = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'cardIds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves cardIds null, so this throw reports it as missing rather than null.
    return P2PRecipientsRequest(
        cardIds = cardIds ?: throw JsonDataException("Required property 'cardIds' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PRecipientsRequest?) {
    // A null request is refused; the adapter must be wrapped with nullSafe() to emit JSON null.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("card_ids")
    listOfStringAdapter.toJson(writer, value.cardIds)
    writer.endObject()
  }
}
