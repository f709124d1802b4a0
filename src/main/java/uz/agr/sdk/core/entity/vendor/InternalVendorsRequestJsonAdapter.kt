/*
 * Maps InternalVendorsRequest to and from an empty JSON object. Reading accepts any object and
 * skips all its keys, and writing always produces {}.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InternalVendorsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternalVendorsRequest>() {
  /**
   * No names are listed, so selectName returns -1 for every key and each key is skipped along with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun fromJson(reader: JsonReader): InternalVendorsRequest {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body like {"x":1} still yields a request. Only input that is not an object fails, in
    // beginObject.
    return InternalVendorsRequest()
  }

  public override fun toJson(writer: JsonWriter, value: InternalVendorsRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("InternalVendorsRequest").append(')') }
}
