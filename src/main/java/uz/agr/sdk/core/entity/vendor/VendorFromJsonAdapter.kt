/*
 * Reads and writes a VendorForm as one JSON object, with a hand-written Moshi adapter. fromJson
 * walks the object's keys and matches each against the options table by its position. It collects
 * values in local variables and builds the VendorForm once the object is closed. The "options" key
 * may hold either a list or a map of lists: reading tries the list shape first, and writing picks
 * the shape from which field is set. The nested list, map and String adapters come from the Moshi
 * instance passed to the constructor.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber

internal class VendorFromJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VendorForm>() {

    /**
     * selectName returns the position of the matched name in this table, and the when in fromJson
     * relies on that order: "key" is 0, "is_required" is 1, and so on up to "options" at 20.
     * Inserting or reordering a name here shifts every later branch, so both places must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "is_required", "show", "label", "element", "child_element",
            "type", "value", "mask", "prefix", "regex", "placeholder", "text", "title", "link",
            "size", "order", "amount_type", "min_amount", "max_amount", "options")

    /**
     * Reads and writes "options" when it is a JSON array, for example [{...}, {...}].
     */
    private val optionsListAdapter: JsonAdapter<List<Option>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Option::class.java), emptySet(), "options"
    )
    /**
     * Reads and writes "options" when it is a JSON object whose values are lists, for example
     * {"a": [{...}]}.
     */
    private val optionsMapAdapter: JsonAdapter<Map<String, List<Option>>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, Option::class.java)), emptySet(), "optionsMap"
    )
    /**
     * Unlike the other text fields, child_element goes through a Moshi String adapter instead of a
     * direct nextString call.
     */
    private val childElementAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "child_element")

    /**
     * Expects the reader to sit at the start of a JSON object, and leaves it just after that
     * object's end.
     */
    override fun fromJson(reader: JsonReader): VendorForm {
        return with(reader) {
            beginObject()
            
            // Every field starts as null so the code can tell, after the loop, which keys were
            // absent. Keys may appear in any order, and if a key repeats, the last value wins.
            var key: String? = null
            var isRequired: Int? = null
            var show: Int? = null
            var label: String? = null
            var element: String? = null
            var childElement: String? = null
            var type: String? = null
            var value: String? = null
            var mask: String? = null
            var prefix: String? = null
            var regex: String? = null
            var placeholder: String? = null
            var text: String? = null
            var title: String? = null
            var link: String? = null
            var size: Int? = null
            var order: Int? = null
            var amount_type: String? = null
            var min_amount: Int? = null
            var max_amount: Long? = null
            var options: List<Option>? = null
            var optionsMap: Map<String, List<Option>>? = null
            
            while (hasNext()) {
                when (selectName(this@VendorFromJsonAdapter.options)) {
                    0 -> key = nextString()
                    1 -> isRequired = nextInt()
                    2 -> show = nextInt()
                    3 -> label = nextString()
                    4 -> {
                        Timber.d(element)
                        element = nextString()
                    }
                    5 -> {
                        Timber.d(childElement)
                        childElement = childElementAdapter.fromJson(reader)
                    }
                    6 -> {
                        Timber.d(type)
                        type = nextString()
                    }
                    7 -> value = nextString()
                    8 -> mask = nextString()
                    9 -> prefix = nextString()
                    10 -> regex = nextString()
                    11 -> placeholder = nextString()
                    12 -> text = nextString()
                    13 -> title = nextString()
                    14 -> link = nextString()
                    15 -> size = nextInt()
                    16 -> order = nextInt()
                    17 -> amount_type = nextString()
                    18 -> min_amount = nextInt()
                    19 -> max_amount = nextLong()
                    20 -> {
                        // "options" comes either as a list or as a map of lists
                        try {
                            // If reading the value as a list throws JsonDataException, for example
                            // because the value is an object, the same reader is handed to the map
                            // adapter. Normally only one of options and optionsMap ends up set:
                            // [{...}] fills options, while {"x": [...]} fills optionsMap.
                            options = optionsListAdapter.fromJson(reader)
                        } catch (e: JsonDataException) {
                            optionsMap = optionsMapAdapter.fromJson(reader)
                        }
                    }
                    -1 -> {
                        // A name missing from the table yields -1, so both its name and its whole
                        // value are skipped, including nested arrays or objects.
                        skipName()
                        skipValue()
                    }
                }
            }
            
            endObject()
            
            // An absent "key" becomes an empty string, while an absent is_required or show throws
            // JsonDataException with the reader's path. Every other field stays null when its key
            // was missing.
            VendorForm(
                    key = key ?: "",
                    isRequired = isRequired ?: throw JsonDataException("Required property 'isRequired' missing at " + path),
                    show = show ?: throw JsonDataException("Required property 'show' missing at " + path),
                    label = label,
                    element = element,
                    value = value,
                    mask = mask,
                    prefix = prefix,
                    regex = regex,
                    placeholder = placeholder,
                    text = text,
                    title = title,
                    link = link,
                    size = size,
                    order = order,
                    amountType = amount_type,
                    minAmount = min_amount,
                    maxAmount = max_amount,
                    options = options,
                    optionsMap = optionsMap,
                    child_element = childElement,
                    type = type
            )
        }
    }

    /**
     * Writes every key in a fixed order. A null VendorForm is rejected with NullPointerException,
     * so a caller with a nullable value must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: VendorForm?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("key")
            value(value.key)
            name("is_required")
            value(value.isRequired)
            name("show")
            value(value.show)
            name("label")
            value(value.label)
            name("element")
            value(value.element)
            name("child_element")
            this@VendorFromJsonAdapter.childElementAdapter.toJson(writer, value.child_element)
            name("type")
            value(value.type)
            name("value")
            value(value.value)
            name("mask")
            value(value.mask)
            name("prefix")
            value(value.prefix)
            name("regex")
            value(value.regex)
            name("placeholder")
            value(value.placeholder)
            name("text")
            value(value.text)
            name("title")
            value(value.title)
            name("link")
            value(value.link)
            name("size")
            value(value.size)
            name("order")
            value(value.order)
            name("amount_type")
            value(value.amountType)
            name("min_amount")
            value(value.minAmount)
            name("max_amount")
            value(value.maxAmount)
            name("options")
            // optionsMap takes priority: when both are set, only the map is written and the list
            // is dropped from the output.
            if (value.optionsMap != null){
                optionsMapAdapter.toJson(writer, value.optionsMap)
            } else {
                optionsListAdapter.toJson(writer, value.options)
            }
            endObject()
        }
    }

    /**
     * The capacity is only a sizing hint for the builder, so the result is always
     * "GeneratedJsonAdapter(VendorForm)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VendorForm").append(')')
    }
}
