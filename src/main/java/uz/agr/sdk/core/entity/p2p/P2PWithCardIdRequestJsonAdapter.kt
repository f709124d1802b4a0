/*
 * Reads and writes P2PWithCardIdRequest as a JSON object with sender_card_id,
 * recipient_card_number, recipient_card_expire and amount. One String adapter serves all three
 * text fields, and a Long adapter serves amount. Both are fetched once from the Moshi instance
 * when the adapter is built and reused on every call. fromJson accepts the keys in any order,
 * skips any other key, and checks for missing ones only after the whole object is consumed. toJson
 * always emits the four keys in declaration order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PWithCardIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PWithCardIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender_card_id",
      "recipient_card_number", "recipient_card_expire", "amount")

  /**
   * Moshi uses the last argument to label lookup errors. The same adapter instance also reads and
   * writes both recipient fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "senderCardId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")

  override fun fromJson(reader: JsonReader): P2PWithCardIdRequest {
    var senderCardId: String? = null
    var recipientCardNumber: String? = null
    var recipientCardExpire: String? = null
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> senderCardId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'senderCardId' was null at ${reader.path}")

        1 -> recipientCardNumber = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'recipientCardNumber' was null at ${reader.path}")

        2 -> recipientCardExpire = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'recipientCardExpire' was null at ${reader.path}")

        3 -> amount = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'amount' was null at ${reader.path}")

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the next
          // hasNext call sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key messages take reader.path after endObject, so they point at the enclosing
    // object rather than at the absent key.
    return P2PWithCardIdRequest(
        senderCardId = senderCardId ?: throw JsonDataException(
            "Required property 'senderCardId' missing at ${reader.path}"),
        recipientCardNumber = recipientCardNumber ?: throw JsonDataException(
            "Required property 'recipientCardNumber' missing at ${reader.path}"),
        recipientCardExpire = recipientCardExpire ?: throw JsonDataException(
            "Required property 'recipientCardExpire' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PWithCardIdRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender_card_id")
    stringAdapter.toJson(writer, value.senderCardId)
    writer.name("recipient_card_number")
    stringAdapter.toJson(writer, value.recipientCardNumber)
    writer.name("recipient_card_expire")
    stringAdapter.toJson(writer, value.recipientCardExpire)
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  /**
   * 49 is only an initial capacity; the result, GeneratedJsonAdapter(P2PWithCardIdRequest), is 21
   * + 20 + 1 = 42 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("P2PWithCardIdRequest").append(')') }
}
