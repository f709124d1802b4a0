/*
 * Converts ModulesList objects to and from JSON with Moshi. fromJson reads the object's keys once,
 * matches each one against the options table by index, and passes its value to one of four field
 * adapters that are built from the Moshi instance at construction. Seven fields must be present
 * and non-null, or a JsonDataException is thrown. timeUpdateLocal is the only field that may be
 * absent or null. toJson writes all eight keys in a fixed order.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModulesListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModulesList>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so 0 is id and 7
     * is timeUpdateLocal. If these names are reordered without reordering the when branches,
     * values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "company_id",
            "name", "status", "created_at", "updated_at", "modules", "timeUpdateLocal")

    /**
     * One adapter serves id, status, created_at and updated_at, for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Shared by company_id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "company_id")

    private val listOfModuleDetailAdapter: JsonAdapter<List<ModuleDetail>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModuleDetail::class.java),
                    emptySet(), "modules")

    /**
     * Uses the boxed Long type so that a JSON null for timeUpdateLocal can be read as a Kotlin
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "timeUpdateLocal")

    override fun toString(): String = "GeneratedJsonAdapter(ModulesList)"

    override fun fromJson(reader: JsonReader): ModulesList {
        var id: Int? = null
        var companyId: String? = null
        var name: String? = null
        var status: Int? = null
        var createdAt: Int? = null
        var updatedAt: Int? = null
        var modules: List<ModuleDetail>? = null
        var timeUpdateLocal: Long? = null
        // Tells an absent timeUpdateLocal key apart from one present with a null value, because
        // timeUpdateLocal alone is null in both cases.
        var timeUpdateLocal_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // The index -1 means a key that is not in options. For example, {"id":1,"extra":true}
            // sends "extra" to the skip branch and keeps only id.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a null value fails here at once. A key that never
                // appears fails later, when the result is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> companyId = stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'company_id' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> status = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'status' was null at ${reader.path}")
                4 -> createdAt = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'created_at' was null at ${reader.path}")
                5 -> updatedAt = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'updated_at' was null at ${reader.path}")
                6 -> modules =
                        listOfModuleDetailAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'modules' was null at ${reader.path}")
                7 -> {
                    // A null value is accepted here, unlike every other field.
                    timeUpdateLocal = nullableLongAdapter.fromJson(reader)
                    timeUpdateLocal_set = true
                }
            }
        }
        reader.endObject()
        // Any of the seven required locals still null after the loop throws its "missing" error
        // here.
        var result = ModulesList(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            company_id = companyId ?: throw JsonDataException("Required property 'company_id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            created_at = createdAt ?: throw JsonDataException("Required property 'created_at' missing at ${reader.path}"),
            updated_at = updatedAt ?: throw JsonDataException("Required property 'updated_at' missing at ${reader.path}"),
            modules = modules ?: throw JsonDataException("Required property 'modules' missing at ${reader.path}")
        )
        // If the key was never seen, the value assigned by the ModulesList constructor is kept. If
        // it was seen, even with a null value, the parsed value replaces it.
        result = result.copy(timeUpdateLocal = if (timeUpdateLocal_set) timeUpdateLocal else
            result.timeUpdateLocal)
        return result
    }

    /**
     * A null value is rejected. To write a nullable ModulesList, wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: ModulesList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("company_id")
        stringAdapter.toJson(writer, value.company_id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("created_at")
        intAdapter.toJson(writer, value.created_at)
        writer.name("updated_at")
        intAdapter.toJson(writer, value.updated_at)
        writer.name("modules")
        listOfModuleDetailAdapter.toJson(writer, value.modules)
        // This key is written on every call, even when timeUpdateLocal is null.
        writer.name("timeUpdateLocal")
        nullableLongAdapter.toJson(writer, value.timeUpdateLocal)
        writer.endObject()
    }
}
