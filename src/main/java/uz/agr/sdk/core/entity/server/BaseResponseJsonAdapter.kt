/*
 * Converts a BaseResponse to and from a JSON object with keys id, result and error, where result
 * uses the adapter for the type argument in types[0]. All three keys are optional when reading.
 * Absent keys take the defaults of a freshly built BaseResponse, and unknown keys are skipped.
 * Writing always names id, result and error in that order.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@Suppress("unused", "FunctionName")
public class BaseResponseJsonAdapter<DATA>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseResponse<DATA>>() {
    val options: JsonReader.Options = JsonReader.Options.of("id", "result", "error")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Typed as nullable DATA, so an explicit JSON null for result is accepted instead of throwing.
     */
    val nullableDATANullableAnyAdapter: JsonAdapter<DATA?> = moshi.adapter(types[0],
            emptySet(), "result")

    val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
            moshi.adapter(ErrorResponse::class.java, emptySet(), "error")

    public override fun fromJson(reader: JsonReader): BaseResponse<DATA> {
        reader.beginObject()
        var id: Int? = null
        var result: DATA? = null
        // The set flags record whether a key appeared at all, which lets an explicit null override
        // the default. Every default here is null, so both cases end as null.
        var resultSet: Boolean = false
        var error: ErrorResponse? = null
        var errorSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id throws, while a missing id becomes -1.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> {
                    result = nullableDATANullableAnyAdapter.fromJson(reader)
                    resultSet = true
                }
                2 -> {
                    error = nullableErrorResponseAdapter.fromJson(reader)
                    errorSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body holding only an error object yields id -1, a null result and a filled
        // error, so isFailure is true.
        val _result = BaseResponse<DATA>()
        return BaseResponse<DATA>(
                id = id ?: _result.id,
                result = if (resultSet) result else _result.result,
                error = if (errorSet) error else _result.error
        )
    }

    public override fun toJson(writer: JsonWriter, value: BaseResponse<DATA>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("result")
        nullableDATANullableAnyAdapter.toJson(writer, value.result)
        writer.name("error")
        nullableErrorResponseAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"BaseResponse"})"
}
