/*
 * Converts ResendSmsRequest to and from {"bank_transaction_id": long}. fromJson keeps the one
 * known key, skips any other, and fails when the key is absent. toJson always writes the key,
 * since the property is a non-null Long.
 */
package uz.agr.sdk.core.entity.sms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResendSmsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResendSmsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id")

    /**
     * Reads a primitive long, so a fractional or non-numeric id fails with JsonDataException
     * rather than being truncated.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "bankTransactionId")

    override fun fromJson(reader: JsonReader): ResendSmsRequest {
        var bankTransactionId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bankTransactionId = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'bankTransactionId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required check runs after endObject, so it sees the whole object. For example,
        // {"other":1} ends here with "Required property 'bankTransactionId' missing".
        return ResendSmsRequest(
            bankTransactionId = bankTransactionId ?: throw JsonDataException(
                "Required property 'bankTransactionId' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ResendSmsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_transaction_id")
        longAdapter.toJson(writer, value.bankTransactionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResendSmsRequest)"
}
