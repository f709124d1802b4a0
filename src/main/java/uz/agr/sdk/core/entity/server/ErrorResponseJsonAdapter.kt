/*
 * Reads and writes ErrorResponse as a JSON object with "code" and "message". Reading walks fields
 * by their index in options, skips unknown names and rejects a null or absent field with
 * JsonDataException; writing emits both fields in fixed order.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * Index 0 matches "code" and 1 matches "message"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    /**
     * A numeric code is read as its text, since nextString accepts numbers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code fails here, while a missing key fails only after
                // the loop; a repeated key overwrites the earlier value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'code' was null at ${reader.path}")
                1 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'message' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unknown name unread; skipName consumes it and skipValue
                    // its value, so the next hasNext sees the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":"E1"} ends the loop with message still null, so construction throws the
        // "Required property 'message' missing" error.
        return ErrorResponse(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"
}
