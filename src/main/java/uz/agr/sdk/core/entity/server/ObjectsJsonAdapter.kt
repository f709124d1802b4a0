/*
 * Reads and writes the Objects wrapper: the ErrorInfoLog list under "objects" goes through a
 * parameterized List adapter, unknown names are skipped, and the key must be present and non-null.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import uz.agr.sdk.core.entity.ErrorInfoLog

class ObjectsJsonAdapter(moshi: Moshi) : JsonAdapter<Objects>() {
    private val options: JsonReader.Options = JsonReader.Options.of("objects")

    /**
     * Types.newParameterizedType builds List<ErrorInfoLog>, so Moshi picks an element adapter for
     * ErrorInfoLog instead of reading items as plain maps.
     */
    private val listOfErrorInfoLogAdapter: JsonAdapter<List<ErrorInfoLog>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ErrorInfoLog::class.java), emptySet(), "objects")

    override fun fromJson(reader: JsonReader): Objects {
        var objects: List<ErrorInfoLog>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list fails here; an empty array [] is accepted and yields an empty
                // list.
                0 -> objects = listOfErrorInfoLogAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'objects' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "objects" key throws only after the object ends, for example {} fails with
        // "Required property 'objects' missing".
        return Objects(
            objects = objects ?: throw JsonDataException("Required property 'objects' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Objects?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objects")
        listOfErrorInfoLogAdapter.toJson(writer, value.objects)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Objects)"
}
