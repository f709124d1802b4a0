/*
 * Maps VersionSdk to and from a JSON object with a single message key and hands the string itself
 * to Moshi's String adapter. fromJson skips unknown keys and throws JsonDataException if message
 * is missing or null. For a non-null value, toJson writes that one key.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VersionSdkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionSdk>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): VersionSdk {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated message key keeps the last value read.
                0 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'message' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // This is checked only after endObject, so an object like {"other":1} is read through to
        // its end before failing here.
        return VersionSdk(
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionSdk?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity only sizes the builder's first buffer.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VersionSdk").append(')') }
}
