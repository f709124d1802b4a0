/*
 * Converts between a VendorResponseList and a JSON object holding a vendors array and a
 * request_method string. The list adapter is built from a parameterized List<Vendors> type, so
 * each element goes through whatever adapter Moshi resolves for Vendors. fromJson gathers both
 * values in any order, skips unknown keys, and throws JsonDataException if either value is null or
 * absent. toJson writes vendors and then request_method.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 *  адаптер для класса [VendorResponseList]
 */
class VendorResponseListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VendorResponseList>() {
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "vendors",
            "request_method",
        )

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure. An empty JSON array gives an empty list, not an error.
     */
    val listOfVendorsAdapter: JsonAdapter<List<Vendors>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Vendors::class.java,
            ),
            emptySet(),
            "vendors",
        )

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "methodName",
        )

    override fun fromJson(reader: JsonReader): VendorResponseList {
        reader.beginObject()
        var vendors: List<Vendors>? = null
        var methodName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for vendors is rejected here, so the constructor never receives a
                // null list.
                0 ->
                    vendors =
                        listOfVendorsAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'vendors' was null at ${reader.path}",
                        )

                1 ->
                    methodName =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'methodName' was null at ${reader.path}",
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject, so an object lacking request_method fails here even
        // when vendors was read.
        return VendorResponseList(
            vendors ?: throw JsonDataException("Required property 'vendors' missing at ${reader.path}"),
            methodName
                ?: throw JsonDataException("Required property 'methodName' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VendorResponseList?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendors")
        listOfVendorsAdapter.toJson(writer, value.vendors)
        writer.name("request_method")
        stringAdapter.toJson(writer, value.methodName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VendorResponseList)"
}
