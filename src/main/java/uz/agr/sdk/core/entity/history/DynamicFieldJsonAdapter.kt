/*
 * Turns a JSON object with "label" and "value" keys into a DynamicField and back. fromJson walks
 * the keys once, keeps the last value seen for each and skips unknown keys. It builds the object
 * only after the closing brace, so key order in the input does not matter. toJson writes both keys
 * in a fixed order.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DynamicFieldJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicField>() {
  /**
   * The position of each key here is the index selectName returns, so branches 0 and 1 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): DynamicField {
    reader.beginObject()
    var label: String? = null
    var value_: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null is rejected at once; a key that never appears is rejected
        // later, when the object is built.
        0 -> label = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'label' was null at ${reader.path}")
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key and its whole value, nested content included, are skipped so the reader stays
          // aligned for the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DynamicField(
        label = label ?: throw JsonDataException("Required property 'label' missing at ${reader.path}"),
        value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: DynamicField?) {
    if (value == null) {
      // A null root cannot be written here, so callers need nullSafe() to emit JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DynamicField)"
}
