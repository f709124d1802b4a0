/*
 * Reads and writes CardRegistrationConfirmResponse as a JSON object with card_token and card_data.
 * Parsing collects both members into locals while scanning keys in any order. It then requires
 * card_data but lets card_token be absent or null. card_data is handed to a CardInfoResponse
 * adapter taken from the same Moshi instance, so its format is decided there.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [CardRegistrationConfirmResponse].
 */
class CardRegistrationConfirmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardRegistrationConfirmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_token", "card_data")
  /**
   * This is a nullable adapter, so a JSON null for card_token yields null rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardToken")
  private val cardInfoResponseAdapter: JsonAdapter<CardInfoResponse> =
      moshi.adapter(CardInfoResponse::class.java, emptySet(), "cardData")

  override fun toString(): String = "GeneratedJsonAdapter(CardRegistrationConfirmResponse)"

  override fun fromJson(reader: JsonReader): CardRegistrationConfirmResponse {
    var cardToken: String? = null
    var cardData: CardInfoResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardToken = nullableStringAdapter.fromJson(reader)
        // card_data must be a non-null object, and a null here throws before the loop ends.
        1 -> cardData = cardInfoResponseAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardData' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If card_token never appears it stays null, so a response without a token still parses.
    return CardRegistrationConfirmResponse(
        cardToken = cardToken,
        cardData = cardData ?: throw JsonDataException("Required property 'cardData' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardRegistrationConfirmResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_token")
    nullableStringAdapter.toJson(writer, value.cardToken)
    writer.name("card_data")
    cardInfoResponseAdapter.toJson(writer, value.cardData)
    writer.endObject()
  }
}
