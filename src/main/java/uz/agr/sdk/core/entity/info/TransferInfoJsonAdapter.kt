/*
 * Maps TransferInfo to and from a JSON object whose only recognised key is transaction_id.
 * fromJson skips every other key and requires transaction_id to be present and non-null; toJson
 * writes that one key.
 */
package uz.agr.sdk.core.entity.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransferInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "transaction_id")

    override fun fromJson(reader: JsonReader): TransferInfo {
        var transactionId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If transaction_id appears twice, the last value wins; a JSON null throws here.
                0 -> transactionId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'transaction_id' was null at ${reader.path}")
            }
        }
        reader.endObject()

        // An object such as {} or {"id":"x"} reaches this point with no value and throws.
        return TransferInfo(
            transaction_id = transactionId
                ?: throw JsonDataException("Required property 'transaction_id' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TransferInfo?) {
        // Writing a null TransferInfo is refused rather than emitted as JSON null.
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value.transaction_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"TransferInfo"})"
}
