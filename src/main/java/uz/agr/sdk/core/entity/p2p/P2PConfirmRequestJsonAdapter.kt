/*
 * Converts P2PConfirmRequest to and from JSON with Moshi, reading bank_transaction_id through a
 * long adapter and confirmation_code through a string adapter. fromJson gathers both into nullable
 * locals and checks that each was seen before building the request. toJson writes the id first,
 * then the code.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PConfirmRequestJsonAdapter(
    moshi: Moshi
): JsonAdapter<P2PConfirmRequest>() {

    /**
     * Position 0 is the transaction id and 1 is the code, and the when branches depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id",
        "confirmation_code")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "bankTransactionId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "confirmationCode")

    override fun toString(): String = "GeneratedJsonAdapter(P2PConfirmRequest)"

    override fun fromJson(reader: JsonReader): P2PConfirmRequest {
        var bankTransactionId: Long? = null
        var confirmationCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Either key holding null throws at once and names the reader path.
                0 -> bankTransactionId = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bankTransactionId' was null at ${reader.path}")
                1 -> confirmationCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'confirmationCode' was null at ${reader.path}")
                -1 -> {
                    // Unknown keys are skipped with their values, so they do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that was never seen leaves its local null, so {"confirmation_code": "1"} fails on
        // bankTransactionId.
        return P2PConfirmRequest(
            bankTransactionId = bankTransactionId ?: throw JsonDataException("Required property 'bankTransactionId' missing at ${reader.path}"),
            confirmationCode = confirmationCode ?: throw JsonDataException("Required property 'confirmationCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: P2PConfirmRequest?) {
        // A null request is rejected with NullPointerException and is not written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_transaction_id")
        longAdapter.toJson(writer, value.bankTransactionId)
        writer.name("confirmation_code")
        stringAdapter.toJson(writer, value.confirmationCode)
        writer.endObject()
    }
}
