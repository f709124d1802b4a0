/*
 * Reads and writes a BaseListResponse as a JSON object with keys id, result and error. Each value
 * goes through its own adapter, built once from the Moshi instance. The element type comes from
 * types[0], so result is parsed as a List of that type. Reading accepts the keys in any order,
 * skips unknown keys and falls back to the class defaults for keys that are absent.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

@Suppress("unused", "FunctionName")
public class BaseListResponseJsonAdapter<DATA>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseListResponse<DATA>>() {
    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * fromJson rely on that order: 0 for id, 1 for result, 2 for error, and -1 for anything else.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "result", "error")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    val nullableListOfDATANullableAnyAdapter: JsonAdapter<List<DATA>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(),
            "result")

    val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
            moshi.adapter(ErrorResponse::class.java, emptySet(), "error")

    public override fun fromJson(reader: JsonReader): BaseListResponse<DATA> {
        reader.beginObject()
        var id: Int? = null
        var result: List<DATA>? = null
        var resultSet: Boolean = false
        var error: ErrorResponse? = null
        var errorSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id maps to a primitive Int, so an explicit JSON null throws here instead of
                // falling back to -1.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> {
                    result = nullableListOfDATANullableAnyAdapter.fromJson(reader)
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
        // A default instance supplies the values for absent keys, so {"result": []} with no id and
        // no error yields id -1 and a null error.
        val _result = BaseListResponse<DATA>()
        return BaseListResponse<DATA>(
                id = id ?: _result.id,
                result = if (resultSet) result else _result.result,
                error = if (errorSet) error else _result.error
        )
    }

    public override fun toJson(writer: JsonWriter, value: BaseListResponse<DATA>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("result")
        nullableListOfDATANullableAnyAdapter.toJson(writer, value.result)
        writer.name("error")
        nullableErrorResponseAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"BaseListResponse"})"
}
