/*
 * Reads and writes the resend result {"data": {...}} and hands the inner object to the adapter
 * Moshi resolves for ResendSmsResponse.Data. Other top-level names are skipped. "data" is required
 * and may not be null.
 */
package uz.agr.sdk.core.entity.sms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResendSmsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResendSmsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The inner object's own rules apply inside this call, so a "data" object that the Data
     * adapter rejects fails the whole result.
     */
    private val dataAdapter: JsonAdapter<ResendSmsResponse.Data> =
        moshi.adapter(ResendSmsResponse.Data::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ResendSmsResponse {
        var data: ResendSmsResponse.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"data":{"time_out":60},"x":0} gives timeOut 60. {"x":0} throws here because
        // data is missing.
        return ResendSmsResponse(
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ResendSmsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResendSmsResponse)"
}
