/*
 * Reads and writes Categories JSON objects field by field, using Moshi adapters fetched once in
 * the constructor. fromJson maps each name through the options table to a when branch. The six
 * scalar fields must be present and non-null, while vendors and hardCodeLog may be absent or null
 * and then stay null. Unknown keys are skipped, and each vendors element is read by whatever
 * adapter Moshi supplies for Vendors. toJson writes all eight keys in a fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<Categories>() {
    /**
     * Positions here are the selectName results used by fromJson: "id" is 0, "order_no" is 5 and
     * "hardCodeLog" is 7. Keep this list and the when branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "key",
        "value",
        "title",
        "logo",
        "order_no",
        "vendors",
        "hardCodeLog"
    )

    /**
     * This primitive Int adapter is shared by id, value and order_no, each of which is
     * null-checked after reading.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "key")

    /**
     * Building List<Vendors> as a parameterized type makes Moshi return a collection adapter that
     * reads every element as Vendors. That adapter accepts JSON null and returns null rather than
     * failing.
     */
    private val nullableListOfVendorsAdapter: JsonAdapter<List<Vendors>?> =
        moshi.adapter<List<Vendors>?>(
            Types.newParameterizedType(
                List::class.java,
                Vendors::class.java
            ), emptySet(), "vendors"
        )

    /**
     * Asking for the boxed Integer type gives Moshi's null-tolerant Int adapter, so "hardCodeLog":
     * null reads as null instead of throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "hardCodeLog")

    /**
     * The same collect-then-build pattern as the other adapter applies here: fields are kept in
     * nullable locals in any order, and a later duplicate key wins.
     */
    override fun fromJson(reader: JsonReader): Categories {
        var id: Int? = null
        var key: String? = null
        var value_: Int? = null
        var title: String? = null
        var logo: String? = null
        var orderNo: Int? = null
        var vendors: List<Vendors>? = null
        var hardCodeLog: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                    }
                }

                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw JsonDataException("Non-null value 'key' was null at ${reader.path}")
                    }
                }

                2 -> {
                    value_ = intAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                    }
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                    }
                }

                4 -> {
                    logo = stringAdapter.fromJson(reader)
                    if (logo == null) {
                        throw JsonDataException("Non-null value 'logo' was null at ${reader.path}")
                    }
                }

                5 -> {
                    orderNo = intAdapter.fromJson(reader)
                    if (orderNo == null) {
                        throw JsonDataException("Non-null value 'order_no' was null at ${reader.path}")
                    }
                }

                6 -> {
                    // No null check is made here, so a vendors key with null and a missing vendors
                    // key both leave the property null.
                    vendors = nullableListOfVendorsAdapter.fromJson(reader)
                }

                7 -> hardCodeLog = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next name, so an unknown
                    // key such as "extra": {"a":1} is consumed whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the first six fields are enforced. For example,
        // {"id":1,"key":"k","value":2,"title":"t","logo":"l","order_no":3} builds a Categories
        // with vendors and hardCodeLog both null.
        return Categories(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            key = key ?: throw JsonDataException("Required property 'key' missing at ${reader.path}"),
            value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
            logo = logo ?: throw JsonDataException("Required property 'logo' missing at ${reader.path}"),
            order_no = orderNo ?: throw JsonDataException("Required property 'order_no' missing at ${reader.path}"),
            vendors = vendors,
            hardCodeLog = hardCodeLog
        )
    }

    /**
     * The nullable adapters receive vendors and hardCodeLog even when they are null. A null is
     * then written as JSON null, or dropped together with its name, depending on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Categories?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("order_no")
        intAdapter.toJson(writer, value_.order_no)
        writer.name("vendors")
        nullableListOfVendorsAdapter.toJson(writer, value_.vendors)
        writer.name("hardCodeLog")
        nullableIntAdapter.toJson(writer, value_.hardCodeLog)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Categories" + ")"
    }
}
