/*
 * Converts VendorFormCheckRequest to and from {"vendor_form": {name: value, ...}}, a flat object
 * of string values keyed by field name. fromJson requires vendor_form to be present and non-null.
 * toJson writes the map through Moshi's map adapter, one member per entry.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorFormCheckRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VendorFormCheckRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vendor_form")

    /**
     * Keys and values are both String, so a nested object or array as a value makes parsing fail.
     * Moshi's map adapter also rejects a key that appears twice in the form object.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "vendorForm")

    override fun fromJson(reader: JsonReader): VendorFormCheckRequest {
        var vendorForm: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vendorForm = mapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'vendorForm' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"vendor_form":{"a":"1"}} gives a one-entry map. An empty object for
        // vendor_form gives an empty map, but a missing vendor_form throws here.
        return VendorFormCheckRequest(
            vendorForm = vendorForm ?: throw JsonDataException(
                "Required property 'vendorForm' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: VendorFormCheckRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendor_form")
        mapOfStringStringAdapter.toJson(writer, value.vendorForm)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VendorFormCheckRequest)"
}
