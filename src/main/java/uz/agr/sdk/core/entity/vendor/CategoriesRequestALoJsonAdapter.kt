/*
 * Converts CategoriesRequestALo to and from a JSON object with keys vendor_list and
 * internal_vendors. fromJson reads each known key into a nullable local and skips any other key.
 * It then fills absent keys from a CategoriesRequestALo built with no arguments, and toJson writes
 * both keys every time.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CategoriesRequestALoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoriesRequestALo>() {
    /**
     * The order sets the indices that selectName returns: 0 for vendor_list and 1 for
     * internal_vendors, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendor_list",
        "internal_vendors",
    )

    /**
     * One adapter serves both Boolean properties, even though it is requested under the name
     * withVendorList.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
            emptySet(),
    "withVendorList",
    )

    override fun fromJson(reader: JsonReader): CategoriesRequestALo {
        var withVendorList: Boolean? = null
        var internalVendors: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here, unlike an absent key, and a repeated key keeps
                    // its last value.
                    withVendorList = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'withVendorList' was null at " + reader.path
                    )
                }
                1 -> {
                    internalVendors = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'internalVendors' was null at " + reader.path
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must run first;
                    // skipValue then drops the whole value, even a nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing properties fall back to the constructor defaults.
        val defaults = CategoriesRequestALo()
        // Example: {"vendor_list": true, "x": 1} gives withVendorList true, ignores x and takes
        // internalVendors from defaults.
        return CategoriesRequestALo(
            withVendorList ?: defaults.withVendorList,
            internalVendors ?: defaults.internalVendors
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesRequestALo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendor_list")
        booleanAdapter.toJson(writer, value.withVendorList)
        writer.name("internal_vendors")
        booleanAdapter.toJson(writer, value.internalVendors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoriesRequestALo)"
}
