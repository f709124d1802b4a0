/*
 * Maps CategoriesResponseAloFinance to and from a JSON object with a categories array and a
 * request_method string. Both keys are required: fromJson collects them into nullable locals,
 * skipping unknown keys, and after closing the object throws if either never appeared. An explicit
 * null for either key throws as soon as it is read. Conversion of the list elements is delegated
 * to whatever adapter Moshi supplies for Categories.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CategoriesResponseAloFinanceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoriesResponseAloFinance>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "categories",
        "request_method",
    )

    /**
     * Built for List<Categories> through a parameterized type, so every array element passes
     * through Moshi's Categories adapter.
     */
    private val listOfCategoriesAdapter: JsonAdapter<List<Categories>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Categories::class.java), emptySet(), "categories",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "methodName",
    )

    override fun fromJson(reader: JsonReader): CategoriesResponseAloFinance {
        var categories: List<Categories>? = null
        var methodName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = listOfCategoriesAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'categories' was null at " + reader.path
                    )
                }
                1 -> {
                    // The request_method key lands in methodName, so the error messages use the
                    // Kotlin name and not the JSON key.
                    methodName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'methodName' was null at " + reader.path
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
        // Example: {"categories": []} passes the list check with an empty list but throws
        // "Required property 'methodName' missing".
        return CategoriesResponseAloFinance(
                categories = categories
                    ?: throw JsonDataException("Required property 'categories' missing at " + reader.path),
                methodName = methodName
                    ?: throw JsonDataException("Required property 'methodName' missing at " + reader.path),
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesResponseAloFinance?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        // Writes the list through the same element adapter that reading uses.
        listOfCategoriesAdapter.toJson(writer, value.categories)
        writer.name("request_method")
        stringAdapter.toJson(writer, value.methodName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoriesResponseAloFinance)"
}
