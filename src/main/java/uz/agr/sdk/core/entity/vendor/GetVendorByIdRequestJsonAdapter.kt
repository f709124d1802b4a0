/*
 * Converts GetVendorByIdRequest to and from a JSON object whose single key, vendor_id, holds an
 * integer. Unknown keys are skipped and an explicit null throws as soon as it is read. A missing
 * vendor_id throws after the object is closed, because the constructor parameter has no default.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetVendorByIdRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetVendorByIdRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendor_id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
            emptySet(),
    "vendorId",
    )

    override fun fromJson(reader: JsonReader): GetVendorByIdRequest {
        var vendorId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // This error message shows the Kotlin name vendorId and not the JSON key.
                    vendorId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'vendorId' was null at " + reader.path
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"vendor_id": 12} gives vendorId 12, while {"id": 12} skips id and then throws
        // for the missing vendorId.
        return GetVendorByIdRequest(
                vendorId = vendorId
                    ?: throw JsonDataException("Required property 'vendorId' missing at " + reader.path),
        )
    }

    override fun toJson(writer: JsonWriter, value: GetVendorByIdRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendor_id")
        // Writes {"vendor_id": n} for any instance; a null instance has already thrown above.
        intAdapter.toJson(writer, value.vendorId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetVendorByIdRequest)"
}
