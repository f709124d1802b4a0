/*
 * Converts SavedFormEntity objects to and from JSON objects with Moshi. fromJson walks the object
 * key by key and matches each key against the options table. It reads each value with the string
 * or map adapter obtained from the Moshi instance passed in, and builds the entity only once the
 * whole object is consumed. toJson writes the six properties back under the same camelCase keys,
 * in a fixed order.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SavedFormEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SavedFormEntity>() {
  /**
   * The position of each key here is the index that selectName returns, so the when branches in
   * fromJson must follow this order; for example "title" is index 3.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "vendorId",
      "name",
      "logo",
      "title",
      "account",
      "vendorForm"
  )

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "vendorId")

  /**
   * Reads and writes vendorForm as a JSON object whose values are strings.
   */
  val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "vendorForm")

  override fun fromJson(reader: JsonReader): SavedFormEntity {
    reader.beginObject()
    var vendorId: String? = null
    var name: String? = null
    var logo: String? = null
    var title: String? = null
    var account: String? = null
    var vendorForm: Map<String, String>? = null
    // Keys may arrive in any order, and a key that appears twice overwrites its earlier value, so
    // the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key is rejected at once, and the message carries the
        // reader's current path.
        0 -> vendorId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'vendorId' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> logo = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'logo' was null at ${reader.path}")
        3 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'title' was null at ${reader.path}")
        4 -> account = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'account' was null at ${reader.path}")
        5 -> vendorForm = mapOfStringStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'vendorForm' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would land on the
          // stray value; for example "extra":[1,2] is dropped whole.
          reader.skipValue()
        }
      }
    }
    // Absent keys are only detected here, after the whole object has been read.
    reader.endObject()
    return SavedFormEntity(
        vendorId = vendorId ?: throw JsonDataException(
            "Required property 'vendorId' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        logo = logo ?: throw JsonDataException("Required property 'logo' missing at ${reader.path}"),
        title = title ?: throw JsonDataException(
            "Required property 'title' missing at ${reader.path}"),
        account = account ?: throw JsonDataException(
            "Required property 'account' missing at ${reader.path}"),
        vendorForm = vendorForm ?: throw JsonDataException(
            "Required property 'vendorForm' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SavedFormEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, with one name call before each value.
    writer.beginObject()
    writer.name("vendorId")
    stringAdapter.toJson(writer, value.vendorId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value.logo)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("account")
    stringAdapter.toJson(writer, value.account)
    writer.name("vendorForm")
    mapOfStringStringAdapter.toJson(writer, value.vendorForm)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SavedFormEntity").append(')') }
}
