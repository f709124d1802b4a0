/*
 * Converts a BaseRequest to and from a JSON object with keys id, method and params, where params
 * uses the adapter Moshi supplies for types[0]. Unlike the response adapters, every key is
 * required and non-null. Reading throws JsonDataException when any key is missing or null, and it
 * skips unknown keys. Writing always emits the three keys in the order id, method, params.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@Suppress("unused", "FunctionName")
public class BaseRequestJsonAdapter<DATA>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseRequest<DATA>>() {
    val options: JsonReader.Options = JsonReader.Options.of("id", "method", "params")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "method")

    /**
     * Built from types[0], the actual type argument for DATA, so params reads and writes as
     * whatever type the request was declared with.
     */
    val dATANullableAnyAdapter: JsonAdapter<DATA> = moshi.adapter(types[0], emptySet(), "params")

    public override fun fromJson(reader: JsonReader): BaseRequest<DATA> {
        reader.beginObject()
        var id: Int? = null
        var method: String? = null
        var params: DATA? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> method = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'method' was null at ${reader.path}")
                // A params value of JSON null is rejected here even if DATA itself is a nullable
                // type.
                2 -> params = dATANullableAnyAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'params' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after endObject, so a body such as {"id": 1, "method":
        // "x"} is read fully before it fails on params.
        return BaseRequest<DATA>(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                method = method ?: throw JsonDataException(
                        "Required property 'method' missing at ${reader.path}"),
                params = params ?: throw JsonDataException(
                        "Required property 'params' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: BaseRequest<DATA>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("params")
        dATANullableAnyAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"BaseRequest"})"
}
