/*
 * Maps P2PReceiver to and from a JSON object of three string members. fromJson matches each key by
 * its index in options, stores the string in a local and ignores unknown keys. Once the object is
 * closed, it throws JsonDataException for any local that is still null. toJson writes the three
 * members in declaration order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PReceiverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PReceiver>() {
  /**
   * Indexes 0, 1 and 2 correspond to name, card_number and card_expire in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "card_number",
      "card_expire")

  /**
   * A single String adapter reads and writes all three members.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): P2PReceiver {
    var name: String? = null
    var cardNumber: String? = null
    var cardExpire: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        1 -> {
          // Example: {"name":"a","card_number":null} fails at this branch, before the missing
          // card_expire is noticed.
          cardNumber = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'cardNumber' was null at ${reader.path}")
        }
        2 -> {
          cardExpire = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'cardExpire' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing values are checked in the order name, cardNumber, cardExpire, so the first absent
    // one is named in the error.
    return P2PReceiver(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        cardNumber = cardNumber ?: throw JsonDataException("Required property 'cardNumber' missing at ${reader.path}"),
        cardExpire = cardExpire ?: throw JsonDataException("Required property 'cardExpire' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PReceiver?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("card_number")
    stringAdapter.toJson(writer, value.cardNumber)
    writer.name("card_expire")
    stringAdapter.toJson(writer, value.cardExpire)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PReceiver)"
}
