/*
 * Converts between a JSON object describing one vendor and a Vendors instance. Three child
 * adapters from the Moshi instance handle the values: Int for id, value and category_id, a
 * non-null String for the required text fields, and a nullable String for url and description.
 * fromJson reads keys in any order into local variables and skips unknown ones. After the closing
 * brace it throws JsonDataException for any required field that was absent, while url and
 * description may be null or missing and stay null. toJson writes all nine keys in table order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 *  адаптер для класса [Vendors]
 */
class VendorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Vendors>() {
    /**
     * The indexes selectName returns follow this list. Index 5 is url and index 7 is description,
     * the only two branches that accept null.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "key",
            "value",
            "name",
            "short_name",
            "url",
            "logo",
            "description",
            "category_id",
        )

    /**
     * Shared by the three integer keys: id, value and category_id.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )

    /**
     * Same String type as stringAdapter, but typed String? so that a null it returns is stored
     * as-is instead of being rejected. The two optional fields rely on this.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(reader: JsonReader): Vendors {
        reader.beginObject()
        // These are nullable boxes, because a primitive default of 0 could not show whether id,
        // value or category_id was ever read.
        var id: Int? = null
        var value: Int? = null
        var categoryId: Int? = null
        var key: String? = null
        var name: String? = null
        var shortName: String? = null
        var url: String? = null
        var logo: String? = null
        var description: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at ${reader.path}",
                        )

                1 ->
                    key =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'key' was null at ${reader.path}",
                        )

                2 ->
                    value =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'value_' was null at ${reader.path}",
                        )

                3 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'name' was null at ${reader.path}",
                        )

                4 ->
                    shortName =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'short_name' was null at ${reader.path}",
                        )

                // No null check here. An explicit null and an absent url both leave url null, and
                // a later duplicate key overwrites it whether null or not.
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 ->
                    logo =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'logo' was null at ${reader.path}",
                        )

                7 -> description = nullableStringAdapter.fromJson(reader)
                8 ->
                    categoryId =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'category_id' was null at ${reader.path}",
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only url and description pass through unchecked; every other local must be set, or the
        // call throws naming the field and the object's path. Example:
        // {"id":1,"key":"k","value":2,"name":"n","short_name":"s","logo":"l","category_id":3}
        // yields a vendor with url and description null.
        return Vendors(
            id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            key ?: throw JsonDataException("Required property 'key' missing at ${reader.path}"),
            value ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
            name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            shortName
                ?: throw JsonDataException("Required property 'short_name' missing at ${reader.path}"),
            url,
            logo ?: throw JsonDataException("Required property 'logo' missing at ${reader.path}"),
            description,
            categoryId
                ?: throw JsonDataException("Required property 'category_id' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Vendors?,
    ) {
        // A null vendor throws NullPointerException before beginObject, so nothing partial is
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        intAdapter.toJson(writer, value.value)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("short_name")
        stringAdapter.toJson(writer, value.short_name)
        // The optional fields are written through the same nullable adapter that read them, so a
        // null url or description is handed to it unchanged.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("category_id")
        intAdapter.toJson(writer, value.category_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Vendors)"
}
