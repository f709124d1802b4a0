/*
 * Maps ModuleDetail to and from a JSON object with "module_id" and "module_name" keys, both
 * strings. Reading accepts the keys in any order, skips any others, and throws if either is null
 * or absent. Writing always emits both keys in a fixed order.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModuleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModuleDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("module_id", "module_name")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "module_id")

    override fun fromJson(reader: JsonReader): ModuleDetail {
        var _reader = reader
        var moduleId: String? = null
        var moduleName: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns 0 or 1 by position in options, and -1 for keys that are not
            // listed.
            when (_reader.selectName(options)) {
                0 -> moduleId = stringAdapter.fromJson(_reader) ?: throw JsonDataException("Non-null value 'module_id' was null at " + _reader.path)
                1 -> moduleName = stringAdapter.fromJson(_reader) ?: throw JsonDataException("Non-null value 'module_name' was null at " + _reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Skipping the name and the value together keeps the reader aligned on the
                    // next key, even when the value is an array or object.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // module_id is checked first, so input lacking both keys reports module_id.
        return ModuleDetail(
                module_id = moduleId ?: throw JsonDataException("Required property 'module_id' missing at " + _reader.path),
                module_name = moduleName ?: throw JsonDataException("Required property 'module_name' missing at " + _reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: ModuleDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("module_id")
        stringAdapter.toJson(writer, value.module_id)
        writer.name("module_name")
        stringAdapter.toJson(writer, value.module_name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModuleDetail)"
}
