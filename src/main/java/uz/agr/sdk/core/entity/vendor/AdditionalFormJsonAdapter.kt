/*
 * Converts AdditionalForm to and from JSON by hand, one property at a time. fromJson matches each
 * name against the options table and reads the value with the String or Int adapter obtained from
 * Moshi at construction. It rejects both explicit nulls and missing keys with JsonDataException.
 * toJson writes the five properties back in a fixed order under their JSON names, so is_required
 * round-trips to isRequired. The adapter keeps no state between calls, so one instance can serve
 * repeated reads and writes.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdditionalFormJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalForm>() {
    /**
     * The order here fixes the indices that selectName returns: "label" is 0 and "is_required" is
     * 4. Reordering this list means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "key", "value", "show", "is_required")

    /**
     * One String adapter is shared by label, key and value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "label")

    /**
     * One Int adapter is shared by show and is_required.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "show")

    /**
     * Values go into nullable locals so the keys may arrive in any order, and a repeated key
     * simply overwrites the earlier value. An explicit JSON null fails at once inside the loop,
     * while a key that never appears fails only after endObject.
     */
    override fun fromJson(reader: JsonReader): AdditionalForm {
        var label: String? = null
        var key: String? = null
        var value_: String? = null
        var show: Int? = null
        var isRequired: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw JsonDataException("Non-null value 'label' was null at ${reader.path}")
                    }
                }

                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw JsonDataException("Non-null value 'key' was null at ${reader.path}")
                    }
                }

                2 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                    }
                }

                3 -> {
                    show = intAdapter.fromJson(reader)
                    if (show == null) {
                        throw JsonDataException("Non-null value 'show' was null at ${reader.path}")
                    }
                }

                4 -> {
                    isRequired = intAdapter.fromJson(reader)
                    if (isRequired == null) {
                        throw JsonDataException("Non-null value 'isRequired' was null at ${reader.path}")
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName would
                    // try to read that value as a property name.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace first puts the reader past the object, so the paths in the
        // "missing" messages point there. For example,
        // {"label":"A","key":"k","value":"v","show":1} gets this far and then throws Required
        // property 'isRequired' missing.
        reader.endObject()
        return AdditionalForm(
            label = label ?: throw JsonDataException("Required property 'label' missing at ${reader.path}"),
            key = key ?: throw JsonDataException("Required property 'key' missing at ${reader.path}"),
            value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
            show = show ?: throw JsonDataException("Required property 'show' missing at ${reader.path}"),
            isRequired = isRequired ?: throw JsonDataException("Required property 'isRequired' missing at ${reader.path}")
        )
    }

    /**
     * A null argument is rejected outright. Every property is non-null, so the output always
     * carries all five keys in the order label, key, value, show, is_required.
     */
    override fun toJson(writer: JsonWriter, value_: AdditionalForm?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("show")
        intAdapter.toJson(writer, value_.show)
        writer.name("is_required")
        intAdapter.toJson(writer, value_.isRequired)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AdditionalForm" + ")"
    }
}
