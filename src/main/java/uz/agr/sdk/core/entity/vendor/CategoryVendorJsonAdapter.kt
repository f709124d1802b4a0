/*
 * Reads and writes CategoryVendor as a JSON object with id, title and vendors. id and title are
 * required and are checked once the object is closed. vendors is optional and, when absent, comes
 * from a CategoryVendor built with the parsed id and title. Any key given as an explicit null
 * throws at once, and unrecognised keys are skipped together with their values.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CategoryVendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryVendor>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "vendors",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
            emptySet(),
    "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title",
    )

    /**
     * Elements of vendors are converted by whatever adapter Moshi holds for Vendor.
     */
    private val listOfVendorAdapter: JsonAdapter<List<Vendor>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Vendor::class.java), emptySet(), "vendors")

    override fun fromJson(reader: JsonReader): CategoryVendor {
        var id: Int? = null
        var title: String? = null
        var vendors: List<Vendor>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path
                    )
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'title' was null at " + reader.path
                    )
                }
                2 -> {
                    // {"vendors": null} throws here; only an absent vendors key gets the default.
                    vendors = listOfVendorAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'vendors' was null at " + reader.path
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
        // Checked after endObject, so a missing id is reported even when every other key was
        // present.
        val idValue = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path)
        val titleValue = title ?: throw JsonDataException("Required property 'title' missing at " + reader.path)
        // A missing "vendors" falls back to the constructor default.
        val defaults = CategoryVendor(idValue, titleValue)
        // Example: {"id": 7, "title": "Books"} yields id 7, title Books and an empty vendors list.
        return CategoryVendor(idValue, titleValue, vendors ?: defaults.vendors)
    }

    override fun toJson(writer: JsonWriter, value: CategoryVendor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("vendors")
        // vendors is always written, so an empty list appears as [].
        listOfVendorAdapter.toJson(writer, value.vendors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryVendor)"
}
