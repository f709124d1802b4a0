/*
 * Converts CategoriesResponse to and from a JSON object whose only known key is categories, an
 * array of CategoryVendor. Unknown keys are skipped. After the object closes, a missing categories
 * key throws, and an explicit null throws when it is read.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CategoriesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoriesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "categories",
    )

    private val listOfCategoryVendorAdapter: JsonAdapter<List<CategoryVendor>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CategoryVendor::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): CategoriesResponse {
        var categories: List<CategoryVendor>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key given twice overwrites the earlier list.
                    categories = listOfCategoryVendorAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'categories' was null at " + reader.path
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
        // Example: {} throws "Required property 'categories' missing", while {"categories": []}
        // yields an empty list.
        return CategoriesResponse(
                categories = categories
                    ?: throw JsonDataException("Required property 'categories' missing at " + reader.path),
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        // Always writes the categories key, even for an empty list, which gives {"categories":[]}.
        listOfCategoryVendorAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoriesResponse)"
}
