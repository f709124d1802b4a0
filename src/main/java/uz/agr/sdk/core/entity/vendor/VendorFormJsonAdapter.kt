/*
 * Converts VendorForm to and from a JSON object with Moshi. In fromJson, selectName looks up each
 * name in the options table, and the index it returns picks both the when branch and the adapter
 * for that field. Values collect in local nullable variables, and VendorForm is built only after
 * endObject. key, is_required and show must be present and non-null, while every other field may
 * be absent or null. toJson writes all 22 names in the same order as the table.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorFormJsonAdapter(moshi: Moshi) : JsonAdapter<VendorForm>() {
  /**
   * The position of each name is what selectName returns, and the when branches in fromJson map 0
   * to 21 onto fields by that position, so inserting or reordering a name means renumbering the
   * branches; optionsMap is matched and written in camelCase, unlike the snake_case names around
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "is_required",
      "show",
      "label",
      "element",
      "child_element",
      "type",
      "value",
      "mask",
      "prefix",
      "regex",
      "placeholder",
      "text",
      "title",
      "link",
      "size",
      "order",
      "amount_type",
      "min_amount",
      "max_amount",
      "options",
      "optionsMap")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * A primitive Int adapter shared by both is_required and show, so both fields follow the same
   * integer parsing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "isRequired")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * A boxed Int, so a JSON null reads as Kotlin null; it is shared by size, order and min_amount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "size")

  /**
   * Only max_amount reads as Long, while min_amount goes through the Int adapter, so a value such
   * as 3000000000 fits max_amount but not min_amount.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "maxAmount")

  private val nullableListOfOptionAdapter: JsonAdapter<List<Option>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(),
      "options")

  /**
   * Reads an object whose keys are strings and whose values are arrays of Option, for example
   * {"a":[...],"b":[...]}.
   */
  private val nullableMapOfStringListOfOptionAdapter: JsonAdapter<Map<String,
      List<Option>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Option::class.java)), emptySet(), "optionsMap")

  override fun toString(): String = "GeneratedJsonAdapter(VendorForm)"

  /**
   * A repeated name overwrites the earlier value, so the last occurrence wins, and names not in
   * the table are skipped. Required fields are checked only once the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): VendorForm {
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
    var amountType: String? = null
    var minAmount: Int? = null
    var maxAmount: Long? = null
    var options: List<Option>? = null
    var optionsMap: Map<String, List<Option>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A present but null key fails here at once, with the path of the value; an absent key
        // fails later when the object is built.
        0 -> {
          key = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'key' was null at ${reader.path}")

        }
        1 -> {
          isRequired = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'isRequired' was null at ${reader.path}")

        }
        2 -> {
          show = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'show' was null at ${reader.path}")

        }
        // For optional fields an explicit null and an absent name both end as null, and a later
        // duplicate null replaces an earlier value.
        3 -> label = this.nullableStringAdapter.fromJson(reader)
        4 -> element = this.nullableStringAdapter.fromJson(reader)
        5 -> childElement = this.nullableStringAdapter.fromJson(reader)
        6 -> type = this.nullableStringAdapter.fromJson(reader)
        7 -> value = this.nullableStringAdapter.fromJson(reader)
        8 -> mask = this.nullableStringAdapter.fromJson(reader)
        9 -> prefix = this.nullableStringAdapter.fromJson(reader)
        10 -> regex = this.nullableStringAdapter.fromJson(reader)
        11 -> placeholder = this.nullableStringAdapter.fromJson(reader)
        12 -> text = this.nullableStringAdapter.fromJson(reader)
        13 -> title = this.nullableStringAdapter.fromJson(reader)
        14 -> link = this.nullableStringAdapter.fromJson(reader)
        15 -> size = this.nullableIntAdapter.fromJson(reader)
        16 -> order = this.nullableIntAdapter.fromJson(reader)
        17 -> amountType = this.nullableStringAdapter.fromJson(reader)
        18 -> minAmount = this.nullableIntAdapter.fromJson(reader)
        19 -> maxAmount = this.nullableLongAdapter.fromJson(reader)
        20 -> options = this.nullableListOfOptionAdapter.fromJson(reader)
        21 -> optionsMap = this.nullableMapOfStringListOfOptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // When selectName returns -1 it has not consumed the name, so skipName must run before
          // skipValue discards the value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so the whole object is consumed and a missing
    // field is reported at the path after it.
    reader.endObject()
    // The required checks run in the order key, isRequired, show, and only the first failure is
    // thrown; for example {"show":1} reports 'key' missing.
    return VendorForm(
        key = key ?: throw JsonDataException("Required property 'key' missing at ${reader.path}"),
        isRequired = isRequired ?: throw JsonDataException(
            "Required property 'isRequired' missing at ${reader.path}"),
        show = show ?: throw JsonDataException("Required property 'show' missing at ${reader.path}"),
        label = label,
        element = element,
        child_element = childElement,
        type = type,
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
        amountType = amountType,
        minAmount = minAmount,
        maxAmount = maxAmount,
        options = options,
        optionsMap = optionsMap
    )
  }

  /**
   * A null value is rejected outright; nullSafe() is the way to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: VendorForm?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written on each call, including optional ones holding null, so the output
    // always has the same 22 names in table order.
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("is_required")
    this.intAdapter.toJson(writer, value_.isRequired)
    writer.name("show")
    this.intAdapter.toJson(writer, value_.show)
    writer.name("label")
    this.nullableStringAdapter.toJson(writer, value_.label)
    writer.name("element")
    this.nullableStringAdapter.toJson(writer, value_.element)
    writer.name("child_element")
    // The Kotlin property keeps the snake_case name child_element, unlike the camelCase local used
    // when reading.
    this.nullableStringAdapter.toJson(writer, value_.child_element)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.name("mask")
    this.nullableStringAdapter.toJson(writer, value_.mask)
    writer.name("prefix")
    this.nullableStringAdapter.toJson(writer, value_.prefix)
    writer.name("regex")
    this.nullableStringAdapter.toJson(writer, value_.regex)
    writer.name("placeholder")
    this.nullableStringAdapter.toJson(writer, value_.placeholder)
    writer.name("text")
    this.nullableStringAdapter.toJson(writer, value_.text)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("link")
    this.nullableStringAdapter.toJson(writer, value_.link)
    writer.name("size")
    this.nullableIntAdapter.toJson(writer, value_.size)
    writer.name("order")
    this.nullableIntAdapter.toJson(writer, value_.order)
    writer.name("amount_type")
    this.nullableStringAdapter.toJson(writer, value_.amountType)
    writer.name("min_amount")
    this.nullableIntAdapter.toJson(writer, value_.minAmount)
    writer.name("max_amount")
    this.nullableLongAdapter.toJson(writer, value_.maxAmount)
    writer.name("options")
    this.nullableListOfOptionAdapter.toJson(writer, value_.options)
    // Written as optionsMap, the same name the options table reads, so a written object reads back
    // into the same field.
    writer.name("optionsMap")
    this.nullableMapOfStringListOfOptionAdapter.toJson(writer, value_.optionsMap)
    writer.endObject()
  }
}
