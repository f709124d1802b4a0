/*
 * Converts SavedPayment objects to and from JSON objects with Moshi, using the snake_case keys
 * short_name and vendor_form for shortName and vendorForm. fromJson reads keys in any order into
 * local nullables and skips unknown ones. It builds the payment only after the object closes, and
 * throws JsonDataException on a null or missing property. toJson writes all seven properties under
 * the same keys, in options order.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SavedPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<SavedPayment>() {
  /**
   * These indices drive the when in fromJson: "short_name" is 2 and "vendor_form" is 6, so adding
   * or reordering a key means renumbering the branches.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "short_name",
      "logo",
      "title",
      "account",
      "vendor_form"
  )

  /**
   * Reads id as a JSON number that must fit an Int; a fraction or an out-of-range value makes
   * Moshi throw.
   */
  val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * One adapter serves all five string properties.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "vendorForm")

  override fun fromJson(reader: JsonReader): SavedPayment {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var shortName: String? = null
    var logo: String? = null
    var title: String? = null
    var account: String? = null
    var vendorForm: Map<String, String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        // Error messages name the Kotlin property, so a null under "short_name" is reported as
        // 'shortName'.
        2 -> shortName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'shortName' was null at ${reader.path}")
        3 -> logo = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'logo' was null at ${reader.path}")
        4 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'title' was null at ${reader.path}")
        5 -> account = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'account' was null at ${reader.path}")
        // A null vendor_form is refused, while an empty object {} is accepted as an empty map.
        6 -> vendorForm = mapOfStringStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'vendorForm' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys such as "created_at" are dropped together with their whole value, even
          // when that value is a nested object.
          reader.skipValue()
        }
      }
    }
    // The required-property checks run after endObject, so a payload lacking "id" fails only once
    // the whole object has been read.
    reader.endObject()
    return SavedPayment(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        shortName = shortName ?: throw JsonDataException(
            "Required property 'shortName' missing at ${reader.path}"),
        logo = logo ?: throw JsonDataException("Required property 'logo' missing at ${reader.path}"),
        title = title ?: throw JsonDataException(
            "Required property 'title' missing at ${reader.path}"),
        account = account ?: throw JsonDataException(
            "Required property 'account' missing at ${reader.path}"),
        vendorForm = vendorForm ?: throw JsonDataException(
            "Required property 'vendorForm' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SavedPayment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes id first and vendor_form last, mirroring options; the map adapter writes each map
    // entry as a string-valued member.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("short_name")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("logo")
    stringAdapter.toJson(writer, value.logo)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("account")
    stringAdapter.toJson(writer, value.account)
    writer.name("vendor_form")
    mapOfStringStringAdapter.toJson(writer, value.vendorForm)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SavedPayment").append(')') }
}
