/*
 * Converts the reply envelope between JSON and Response, reading only "id" and "error" and
 * skipping every other name. fromJson walks the object once, fills locals by option index, and
 * builds the Response only after endObject. toJson writes both names in a fixed order.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    /**
     * "result" is not kept; the call has nothing to return.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "error")

    /**
     * Reads a plain int, so a fractional or non-numeric id fails with JsonDataException instead of
     * being rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
        moshi.adapter(ErrorResponse::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): Response {
        var id: Int? = null
        var error: ErrorResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a matching name in options, or -1 and leaves the name
            // unread. A repeated name overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> error = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":7,"result":{}} gives id 7 and no error, so isFailure is false. {} gives
        // id -1. {"id":null} has already failed above.
        return Response(id = id ?: -1, error = error)
    }

    override fun toJson(writer: JsonWriter, value: Response?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("error")
        nullableErrorResponseAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Response)"
}
