/*
 * Converts CardRegistrationConfirmRequest to and from a JSON object whose two string members are
 * card_id and confirmation_code. fromJson walks the object once, matches each name against options
 * and stores the value in a nullable local. It builds the object only after endObject, so both
 * members must appear with non-null values. Members may arrive in any order, and unknown keys are
 * skipped. toJson writes the same two names in a fixed order.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [CardRegistrationConfirmRequest].
 */
class CardRegistrationConfirmRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardRegistrationConfirmRequest>() {
  /**
   * Index order here sets the branch numbers in fromJson: 0 is card_id and 1 is confirmation_code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_id", "confirmation_code")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardId")

  override fun toString(): String = "GeneratedJsonAdapter(CardRegistrationConfirmRequest)"

  override fun fromJson(reader: JsonReader): CardRegistrationConfirmRequest {
    var cardId: String? = null
    var confirmationCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a missing key fails later in the
        // constructor call.
        0 -> cardId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardId' was null at ${reader.path}")
        1 -> confirmationCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'confirmationCode' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardRegistrationConfirmRequest(
        cardId = cardId ?: throw JsonDataException("Required property 'cardId' missing at ${reader.path}"),
        confirmationCode = confirmationCode ?: throw JsonDataException("Required property 'confirmationCode' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardRegistrationConfirmRequest?) {
    // A null input throws instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_id")
    stringAdapter.toJson(writer, value.cardId)
    writer.name("confirmation_code")
    stringAdapter.toJson(writer, value.confirmationCode)
    writer.endObject()
  }
}
