/*
 * Converts Option objects with the keys id, group_id, text and value. id and group_id are optional
 * and stay null when they are absent. text and value must be present and non-null, or fromJson
 * throws JsonDataException. toJson writes all four names in a fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "group_id", "text", "value")

    /**
     * Numeric ids are read as their text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the same String type as the nullable adapter. The non-null rule for text and value is
     * enforced by the elvis checks in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): Option {
        var id: String? = null
        var groupId: String? = null
        var text: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> groupId = nullableStringAdapter.fromJson(reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'text' was null at ${reader.path}")
                3 -> value_ = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'value_' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":5,"text":"A","value":"a"} yields id "5" and a null group_id. Leaving out
        // "value" throws here, with a message that names value_.
        return Option(
            id = id,
            group_id = groupId,
            text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
            value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        )
    }

    /**
     * text and value are always written. A null id or group_id goes to the nullable adapter, and
     * by Moshi's default the name is then dropped unless the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Option?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value_.group_id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Option)"
}
