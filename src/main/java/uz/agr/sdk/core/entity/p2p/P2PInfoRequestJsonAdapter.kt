/*
 * Converts P2PInfoRequest to and from a JSON object with a single card_number string. Unknown keys
 * are ignored, and a repeated card_number keeps its last value. A null or missing value makes
 * fromJson throw JsonDataException.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PInfoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PInfoRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardNumber")

  override fun fromJson(reader: JsonReader): P2PInfoRequest {
    var cardNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The elvis catches a JSON null here. An absent key is caught separately after the loop,
          // because the local then stays null.
          cardNumber = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'cardNumber' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return P2PInfoRequest(
        cardNumber = cardNumber ?: throw JsonDataException("Required property 'cardNumber' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PInfoRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_number")
    // The string is written exactly as stored, and this adapter does no formatting or checking of
    // the card number.
    stringAdapter.toJson(writer, value.cardNumber)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PInfoRequest)"
}
