/*
 * Maps CardRegistration to and from a JSON object keyed id and masked_phone_number, where the JSON
 * key id fills the cardId property. fromJson reads keys in any order and skips unknown ones. It
 * throws JsonDataException if either string is null or missing. toJson writes both in a fixed
 * order.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [CardRegistration].
 */
class CardRegistrationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardRegistration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "masked_phone_number")
  /**
   * One String adapter is shared by both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardId")

  override fun toString(): String = "GeneratedJsonAdapter(CardRegistration)"

  override fun fromJson(reader: JsonReader): CardRegistration {
    var cardId: String? = null
    var maskedPhoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardId' was null at ${reader.path}")
        1 -> maskedPhoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'maskedPhoneNumber' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key is consumed, name and value alike, so the next hasNext call sees
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"7","masked_phone_number":"**12"} builds cardId "7", while omitting
    // masked_phone_number throws here.
    return CardRegistration(
        cardId = cardId ?: throw JsonDataException("Required property 'cardId' missing at ${reader.path}"),
        maskedPhoneNumber = maskedPhoneNumber ?:
            throw JsonDataException("Required property 'maskedPhoneNumber' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardRegistration?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.cardId)
    writer.name("masked_phone_number")
    stringAdapter.toJson(writer, value.maskedPhoneNumber)
    writer.endObject()
  }
}
