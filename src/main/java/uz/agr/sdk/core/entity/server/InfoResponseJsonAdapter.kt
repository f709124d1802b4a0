/*
 * Generic adapter for the InfoResponse envelope; the DATA type arrives in types and selects the
 * adapter for "result". Reading fills id, result and error by option index, skips other names and
 * defaults a missing id to -1; writing emits all three fields.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class InfoResponseJsonAdapter<DATA>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<InfoResponse<DATA>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "result", "error")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * types[0] is DATA.
     */
    private val nullableDATAAdapter: JsonAdapter<DATA?> = moshi.adapter(types[0], emptySet(), "result")

    private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
        moshi.adapter(ErrorResponse::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): InfoResponse<DATA> {
        var id: Int? = null
        var result: DATA? = null
        var error: ErrorResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present id must be a non-null number; {"id":null} throws, and only a missing
                // key takes the -1 default at the end.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                // result and error accept null; for {"id":3,"error":{...}} result stays null and
                // isFailure is true, while a reply with both set gives isFailure false.
                1 -> result = nullableDATAAdapter.fromJson(reader)
                2 -> error = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"result":{...}} with no id becomes InfoResponse(id = -1, result, error =
        // null).
        return InfoResponse(id = id ?: -1, result = result, error = error)
    }

    override fun toJson(writer: JsonWriter, value: InfoResponse<DATA>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("result")
        nullableDATAAdapter.toJson(writer, value.result)
        writer.name("error")
        nullableErrorResponseAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InfoResponse)"
}
