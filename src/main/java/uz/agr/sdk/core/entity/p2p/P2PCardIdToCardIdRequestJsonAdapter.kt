/*
 * Converts P2PCardIdToCardIdRequest to and from JSON with Moshi, and all three fields are
 * required. fromJson collects sender_card_id, recipient_card_id and amount into nullable locals
 * and builds the request only after each one was seen. toJson writes the three keys in that order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PCardIdToCardIdRequestJsonAdapter(
    moshi: Moshi
): JsonAdapter<P2PCardIdToCardIdRequest>() {

    /**
     * The index order here drives the when branches: 0 is the sender, 1 the recipient and 2 the
     * amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender_card_id",
        "recipient_card_id", "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "senderCard")

    /**
     * Uses the primitive long type because amount is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(P2PCardIdToCardIdRequest)"

    override fun fromJson(reader: JsonReader): P2PCardIdToCardIdRequest {
        var senderCard: String? = null
        var receiverCard: String? = null
        var amount: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here at once with the current
                // path, before the rest of the object is read.
                0 -> senderCard = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'senderCard' was null at ${reader.path}"
                )
                1 -> receiverCard = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'receiverCard' was null at ${reader.path}"
                )
                2 -> amount = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'amount' was null at ${reader.path}"
                )
                -1 -> {
                    // Unrecognised keys are skipped with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen leaves its local null. For example, {"amount": 100}
        // fails on senderCard, because the checks run in argument order and senderCard comes
        // first.
        return P2PCardIdToCardIdRequest(
            senderCard = senderCard ?: throw JsonDataException(
                "Required property 'senderCard' missing at ${reader.path}"
            ),
            receiverCard = receiverCard ?: throw JsonDataException(
                "Required property 'receiverCard' missing at ${reader.path}"
            ),
            amount = amount ?: throw JsonDataException(
                "Required property 'amount' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: P2PCardIdToCardIdRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender_card_id")
        stringAdapter.toJson(writer, value.senderCard)
        writer.name("recipient_card_id")
        stringAdapter.toJson(writer, value.receiverCard)
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
