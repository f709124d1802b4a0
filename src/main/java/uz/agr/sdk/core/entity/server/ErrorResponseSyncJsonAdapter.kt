/*
 * Reads and writes ErrorResponseSync with both fields optional: a null or missing code or message
 * stays null, unknown names are skipped, and writing mirrors the two fields through the same
 * nullable String adapter.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseSyncJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponseSync>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): ErrorResponseSync {
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike ErrorResponseJsonAdapter there is no null check, so {"code":null} simply
                // leaves code null.
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown name and its value so the loop resumes at the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-field check, so an empty object {} yields an ErrorResponseSync with both
        // fields null.
        return ErrorResponseSync(code = code, message = message)
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponseSync?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponseSync)"
}
