/*
 * Serializes RemoveSavedForm as an object with phone and vendor_id strings and parses it back. A
 * single string adapter handles both fields, and the JSON keys match the property names exactly.
 * Reading stores each known value in a local and skips unknown keys. After the closing brace it
 * rejects the object if either field never appeared.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class RemoveSavedFormJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveSavedForm>() {
    /**
     * The order here sets the selectName results: phone gives 0, vendor_id gives 1, and any other
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "vendor_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "phone")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoveSavedForm?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("vendor_id")
        stringAdapter.toJson(writer, value.vendor_id)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RemoveSavedForm {
        var phone: String? = null
        // The local is camel-cased, but the constructor argument and the JSON key stay vendor_id.
        var vendorId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'phone' was null at ${reader.path}"
                    )
                }

                1 -> {
                    vendorId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'vendor_id' was null at ${reader.path}"
                    )
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"phone":"9","extra":1}, the extra key is skipped and this line throws for the
        // missing vendor_id.
        return RemoveSavedForm(
                phone = phone ?: throw JsonDataException("Required property 'phone' missing at ${reader.path}"),
                vendor_id = vendorId ?: throw JsonDataException(
                        "Required property 'vendor_id' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoveSavedForm)"
}
