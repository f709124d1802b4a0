/*
 * Converts CardRegistrationRequest to and from a JSON object with three required string members:
 * phone_number, card_number and card_expire. fromJson loops over the object's keys, maps each
 * through options to a slot index and holds the values in nullable locals until endObject. Only
 * then does it construct the request, throwing JsonDataException for any member still null. toJson
 * emits the three names in declaration order.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [CardRegistrationRequest].
 */
class CardRegistrationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardRegistrationRequest>() {
  /**
   * Positions 0, 1 and 2 match the when branches below, so reordering the names without updating
   * those branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "card_number",
      "card_expire")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  override fun toString(): String = "GeneratedJsonAdapter(CardRegistrationRequest)"

  override fun fromJson(reader: JsonReader): CardRegistrationRequest {
    var phoneNumber: String? = null
    var cardNumber: String? = null
    var cardExpire: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
        1 -> cardNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardNumber' was null at ${reader.path}")
        2 -> cardExpire = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardExpire' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For unknown keys, skipValue discards the whole value, including any nested object or
          // array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body missing card_expire parses its other two keys and then fails here,
    // naming cardExpire.
    return CardRegistrationRequest(
        phoneNumber = phoneNumber ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}"),
        cardNumber = cardNumber ?: throw JsonDataException("Required property 'cardNumber' missing at ${reader.path}"),
        cardExpire = cardExpire ?: throw JsonDataException("Required property 'cardExpire' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardRegistrationRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("card_number")
    stringAdapter.toJson(writer, value.cardNumber)
    writer.name("card_expire")
    stringAdapter.toJson(writer, value.cardExpire)
    writer.endObject()
  }
}
