/*
 * Maps one entry of the payment systems list, {"payment_id": int, "bin": string}, to SupportCards
 * and back. Both keys are required and must be non-null, and other names are skipped. toJson
 * writes the same two keys in the same order, with the snake_case property names of SupportCards
 * as their source.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SupportCardsJsonAdapter(moshi: Moshi) : JsonAdapter<SupportCards>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment_id", "bin")

    /**
     * A fractional or non-numeric payment_id fails here instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "payment_id")

    /**
     * bin is kept as text, so a value such as "0400" keeps its leading zero. A bare JSON number is
     * read as its text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bin")

    override fun fromJson(reader: JsonReader): SupportCards {
        var paymentId: Int? = null
        var bin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'payment_id' was null at ${reader.path}")
                1 -> bin = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'bin' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"payment_id":3,"bin":"8600"} gives SupportCards(3, "8600"). {"payment_id":3}
        // throws here because bin is missing.
        return SupportCards(
            payment_id = paymentId ?: throw JsonDataException(
                "Required property 'payment_id' missing at ${reader.path}"),
            bin = bin ?: throw JsonDataException("Required property 'bin' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: SupportCards?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_id")
        intAdapter.toJson(writer, value.payment_id)
        writer.name("bin")
        stringAdapter.toJson(writer, value.bin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SupportCards)"
}
