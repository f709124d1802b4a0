/*
 * Converts CardInfoRequest to and from a JSON object whose only key is card_ids, while the Kotlin
 * property is called cardIds. Reading skips unknown keys and rejects card_ids when it is null or
 * absent. Writing emits the list through a List<String> adapter that is built once from Moshi.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CardInfoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardInfoRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_ids")

  /**
   * A parameterized type is needed because List::class.java alone carries no element type for
   * Moshi to use.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "cardIds")

  override fun fromJson(reader: JsonReader): CardInfoRequest {
    var cardIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted. A repeated card_ids key keeps the last list read.
        0 -> cardIds = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardIds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardInfoRequest(
        cardIds = cardIds ?:
            throw JsonDataException("Required property 'cardIds' missing at ${reader.path}")
    )
  }

  /**
   * Null is rejected here, so a nullable request has to go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CardInfoRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_ids")
    listOfStringAdapter.toJson(writer, value.cardIds)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter").append("(").append("CardInfoRequest").append(")")
  }
}
