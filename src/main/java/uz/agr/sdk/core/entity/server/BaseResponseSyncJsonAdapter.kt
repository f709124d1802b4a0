/*
 * Converts a BaseResponseSync to and from a JSON object with keys id, data and error. data uses
 * the adapter for types[0], and error uses the one Moshi gives for ErrorResponseSync. Reading
 * accepts the keys in any order, skips unknown ones and fills absent keys from a default
 * BaseResponseSync. Writing always emits id, data and error in that order.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@Suppress("unused", "FunctionName")
public class BaseResponseSyncJsonAdapter<DATA>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseResponseSync<DATA>>() {
    /**
     * The payload key here is data rather than result, so a body that carries result lands in the
     * skip branch and data stays null.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "data", "error")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    val nullableDATANullableAnyAdapter: JsonAdapter<DATA?> = moshi.adapter(types[0],
            emptySet(), "data")

    val nullableErrorResponseSyncAdapter: JsonAdapter<ErrorResponseSync?> =
            moshi.adapter(ErrorResponseSync::class.java, emptySet(), "error")

    public override fun fromJson(reader: JsonReader): BaseResponseSync<DATA> {
        reader.beginObject()
        var id: Int? = null
        var data: DATA? = null
        var dataSet: Boolean = false
        var error: ErrorResponseSync? = null
        var errorSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id must be a number: a JSON null throws JsonDataException with the reader path,
                // while leaving id out yields -1.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> {
                    data = nullableDATANullableAnyAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    error = nullableErrorResponseSyncAdapter.fromJson(reader)
                    errorSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole nested value, so objects and arrays under
                    // unknown keys are passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id": 7, "data": null} gives id 7 with null data and a null error, so neither
        // isFailure nor isSuccessful holds.
        val _result = BaseResponseSync<DATA>()
        return BaseResponseSync<DATA>(
                id = id ?: _result.id,
                data = if (dataSet) data else _result.data,
                error = if (errorSet) error else _result.error
        )
    }

    public override fun toJson(writer: JsonWriter, value: BaseResponseSync<DATA>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("data")
        nullableDATANullableAnyAdapter.toJson(writer, value.data)
        writer.name("error")
        nullableErrorResponseSyncAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"BaseResponseSync"})"
}
