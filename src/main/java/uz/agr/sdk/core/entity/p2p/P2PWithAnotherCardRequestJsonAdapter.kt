/*
 * Converts P2PWithAnotherCardRequest to and from a JSON object with five fields. One shared String
 * adapter handles all four card fields, and a long adapter handles the amount. fromJson routes
 * each recognised key through its selectName index into a nullable local and skips unknown keys.
 * After endObject it requires all five fields, and toJson writes them back in declaration order,
 * sender before recipient.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PWithAnotherCardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PWithAnotherCardRequest>() {
  /**
   * Order matters here: indices 0 to 3 are the card strings and 4 is amount, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sender_card_number",
      "sender_card_expire", "recipient_card_number", "recipient_card_expire", "amount")

  /**
   * Although it is labelled with the sender's number, this single adapter is reused for all four
   * card strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "senderCardNumber")

  /**
   * The amount is read through the primitive long adapter, so it must be an integral number that
   * fits a long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "amount")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("P2PWithAnotherCardRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): P2PWithAnotherCardRequest {
    var senderCardNumber: String? = null
    var senderCardExpire: String? = null
    var recipientCardNumber: String? = null
    var recipientCardExpire: String? = null
    // Each local stays null until its key is read, so a null after the loop signals a missing key.
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a card field is rejected here with a "Non-null value" message,
        // distinct from the "Required property" message used for an absent key.
        0 -> senderCardNumber = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'senderCardNumber' was null at ${reader.path}")
        1 -> senderCardExpire = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'senderCardExpire' was null at ${reader.path}")
        2 -> recipientCardNumber = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'recipientCardNumber' was null at ${reader.path}")
        3 -> recipientCardExpire = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'recipientCardExpire' was null at ${reader.path}")
        4 -> amount = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'amount' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, nested or not, are dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked from top to bottom, so a body lacking both sender_card_expire and
    // amount throws only for senderCardExpire.
    return P2PWithAnotherCardRequest(
        senderCardNumber = senderCardNumber ?: throw
            JsonDataException("Required property 'senderCardNumber' missing at ${reader.path}"),
        senderCardExpire = senderCardExpire ?: throw
            JsonDataException("Required property 'senderCardExpire' missing at ${reader.path}"),
        recipientCardNumber = recipientCardNumber ?: throw
            JsonDataException("Required property 'recipientCardNumber' missing at ${reader.path}"),
        recipientCardExpire = recipientCardExpire ?: throw
            JsonDataException("Required property 'recipientCardExpire' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PWithAnotherCardRequest?) {
    // This adapter never writes a null request as JSON null by itself; wrap it with nullSafe() for
    // that.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("sender_card_number")
    stringAdapter.toJson(writer, value.senderCardNumber)
    writer.name("sender_card_expire")
    stringAdapter.toJson(writer, value.senderCardExpire)
    writer.name("recipient_card_number")
    stringAdapter.toJson(writer, value.recipientCardNumber)
    writer.name("recipient_card_expire")
    stringAdapter.toJson(writer, value.recipientCardExpire)
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
