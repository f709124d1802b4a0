/*
 * Converts a Vendor to and from a JSON object with the keys id, name, short_name and logo. id,
 * name and logo are required. An absent key fails after the object is read, with a "missing"
 * message. An explicit null fails right away, with a "was null" message. short_name may be absent
 * or null. Unknown keys are skipped, and toJson always writes all four keys in the same order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Vendor>() {

    /**
     * The indexes 0 to 3 returned by selectName follow this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "short_name", "logo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves both name and logo. The null checks that make these two fields
     * required are done by the caller, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "shortName")

    /**
     * Reads one JSON object from the reader's current position. The required-field checks run only
     * after endObject, so keys can arrive in any order.
     */
    override fun fromJson(reader: JsonReader): Vendor {
        var id: Int? = null
        var name: String? = null
        var shortName: String? = null
        var logo: String? = null
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null for id, name or logo fails here, at the value's own path, rather
                    // than later with a "missing" message.
                    0 -> id = (intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at " + path))
                    1 -> name = (stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at " + path))
                    2 -> shortName = (nullableStringAdapter.fromJson(reader))
                    3 -> logo = (stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'logo' was null at " + path))
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // Reached with nulls only when a required key never appeared. For example,
        // {"id":1,"name":"x"} fails here on logo.
        return Vendor(id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
                shortName = shortName,
                logo = logo ?: throw JsonDataException("Required property 'logo' missing at " + reader.path))
    }

    /**
     * Passing a null Vendor throws NullPointerException instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Vendor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("id")
            intAdapter.toJson(writer, value.id)
            name("name")
            stringAdapter.toJson(writer, value.name)
            name("short_name")
            nullableStringAdapter.toJson(writer, value.shortName)
            name("logo")
            stringAdapter.toJson(writer, value.logo)
            endObject()
        }
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Vendor").append(')')
    }
}
