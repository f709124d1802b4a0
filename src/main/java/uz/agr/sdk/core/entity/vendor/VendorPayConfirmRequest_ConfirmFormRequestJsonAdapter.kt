/*
 * Converts ConfirmFormRequest to and from a JSON object with the keys confirmation_code and
 * bank_transaction_id, both required. An absent key is reported after the object closes, and an
 * explicit null is reported as soon as it is read. Unknown keys are skipped. toJson always writes
 * both keys in that fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class VendorPayConfirmRequest_ConfirmFormRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VendorPayConfirmRequest.ConfirmFormRequest>() {

    /**
     * selectName returns 0 for confirmation_code and 1 for bank_transaction_id, which matches the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmation_code", "bank_transaction_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "confirmationCode")

    /**
     * Long::class.javaPrimitiveType asks Moshi for the adapter of primitive long. The !! cannot
     * fail for Long, because Long always has a primitive counterpart.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "bankTransactionId")

    /**
     * For example, {"confirmation_code":"1234"} reads fine inside the loop but then throws at the
     * bankTransactionId check below, because that key never appeared.
     */
    override fun fromJson(reader: JsonReader): VendorPayConfirmRequest.ConfirmFormRequest {
        var confirmationCode: String? = null
        var bankTransactionId: Long? = null

        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> confirmationCode = (stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'confirmationCode' was null at " + path))
                    // The ?: applies to the adapter's result, so a JSON null here raises a "was
                    // null" error rather than leaving the field unset.
                    1 -> bankTransactionId = (longAdapter.fromJson(reader)) ?: throw JsonDataException("Non-null value 'bankTransactionId' was null at " + path)
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        return VendorPayConfirmRequest.ConfirmFormRequest(confirmationCode = confirmationCode
                ?: throw JsonDataException("Required property 'confirmationCode' missing at " + reader.path),
                bankTransactionId = bankTransactionId
                        ?: throw JsonDataException("Required property 'bankTransactionId' missing at " + reader.path))
    }

    /**
     * A null form throws NullPointerException. Both keys are written even when the code is an
     * empty string.
     */
    override fun toJson(writer: JsonWriter, value: VendorPayConfirmRequest.ConfirmFormRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("confirmation_code")
            stringAdapter.toJson(writer, value.confirmationCode)
            name("bank_transaction_id")
            longAdapter.toJson(writer, value.bankTransactionId)
            endObject()
        }
    }

    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("VendorPayConfirmRequest.ConfirmFormRequest").append(')')
    }
}
