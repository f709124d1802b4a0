/*
 * Reads and writes CategoriesRequest as a JSON object holding vendor_list and internal_vendors,
 * both Booleans handled by one adapter from the given Moshi. Parsing stores each recognised key in
 * a nullable local and discards unknown keys. Keys that never appeared take their values from a
 * no-argument CategoriesRequest, and writing emits both keys in a fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CategoriesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoriesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendor_list",
        "internal_vendors",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
            emptySet(),
    "withVendorList",
    )

    override fun fromJson(reader: JsonReader): CategoriesRequest {
        var withVendorList: Boolean? = null
        var internalVendors: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects {"vendor_list": null} with a JsonDataException naming the reader
                    // path, while leaving the key out is allowed.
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
                    // Runs after skipName because selectName does not consume an unmatched name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing properties fall back to the constructor defaults.
        val defaults = CategoriesRequest()
        // A null local means the key was absent, so the matching value from the default instance
        // is used.
        return CategoriesRequest(
            withVendorList ?: defaults.withVendorList,
            internalVendors ?: defaults.internalVendors
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesRequest?) {
        // A null argument throws, so callers that need null output must use nullSafe().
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

    override fun toString(): String = "GeneratedJsonAdapter(CategoriesRequest)"
}
