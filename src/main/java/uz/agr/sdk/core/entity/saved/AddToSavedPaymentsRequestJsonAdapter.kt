/*
 * Turns AddToSavedPaymentsRequest into a JSON object with phone, title and vendor_form, and reads
 * it back. One string adapter serves both phone and title, and a separate adapter handles the map.
 * Both come from the Moshi passed to the constructor, so that instance must be able to build a
 * Map<String, String> adapter. Reading collects each known key into a nullable local and ignores
 * unknown keys. Only after the closing brace does it check that all three were seen, so a missing
 * field fails with the path of the enclosing object.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class AddToSavedPaymentsRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddToSavedPaymentsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "title", "vendor_form")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "phoneNumber")

    /**
     * The map type is described through Types as Map<String, String> so Moshi can choose its map
     * adapter; this lookup happens once here, not on every call.
     */
    private val mapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
                    String::class.java), emptySet(), "vendorForm")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AddToSavedPaymentsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("vendor_form")
        mapOfStringStringAdapter.toJson(writer, value.vendorForm)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AddToSavedPaymentsRequest {
        var phoneNumber: String? = null
        var title: String? = null
        var vendorForm: MutableMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order: phone is 0, title is 1, vendor_form is 2. If a key
            // appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber =
                            stringAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'phoneNumber' was null at ${reader.path}")
                }

                1 -> {
                    title =
                            stringAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'title' was null at ${reader.path}")
                }

                2 -> {
                    vendorForm =
                            mapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'vendorForm' was null at ${reader.path}")
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"phone":"1","title":"t"} gets through the loop but throws here, because
        // vendorForm is still null.
        return AddToSavedPaymentsRequest(
                phoneNumber = phoneNumber ?: throw JsonDataException(
                        "Required property 'phoneNumber' missing at ${reader.path}"),
                title = title ?: throw JsonDataException(
                        "Required property 'title' missing at ${reader.path}"),
                vendorForm = vendorForm ?: throw JsonDataException(
                        "Required property 'vendorForm' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddToSavedPaymentsRequest)"
}
