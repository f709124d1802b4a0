/*
 * Converts the inner resend object {"time_out": int} to ResendSmsResponse.Data and back. A missing
 * or null time_out fails with JsonDataException. Unknown names are skipped, so extra server fields
 * do not break parsing.
 */
package uz.agr.sdk.core.entity.sms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResendSmsResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ResendSmsResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time_out")

    /**
     * Reads a primitive int: 60 and 60.0 both give 60, while 1.5 fails instead of being rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "timeOut")

    override fun fromJson(reader: JsonReader): ResendSmsResponse.Data {
        var timeOut: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timeOut = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'timeOut' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // timeOut has no default, so an object such as {} fails here, after it has been read in
        // full.
        return ResendSmsResponse.Data(
            timeOut = timeOut ?: throw JsonDataException("Required property 'timeOut' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ResendSmsResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_out")
        intAdapter.toJson(writer, value.timeOut)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResendSmsResponse.Data)"
}
