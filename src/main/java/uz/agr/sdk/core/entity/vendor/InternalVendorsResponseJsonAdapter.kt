/*
 * Reads and writes InternalVendorsResponse as {"vendors": [...]} and passes the array to Moshi's
 * List<InternalVendor> adapter, which builds each node and its nested children. The vendors key is
 * required and must not be null, while every other key is skipped. The response is constructed
 * only after the object's closing brace is read.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InternalVendorsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternalVendorsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendors")

  private val listOfInternalVendorAdapter: JsonAdapter<List<InternalVendor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InternalVendor::class.java),
      emptySet(), "vendors")

  /**
   * If vendors repeats, the later array replaces the earlier one rather than merging with it.
   */
  public override fun fromJson(reader: JsonReader): InternalVendorsResponse {
    var vendors: List<InternalVendor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vendors = listOfInternalVendorAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'vendors' was null at ${reader.path}")
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {}, the loop ends with vendors null and this throws a missing-property
    // JsonDataException.
    return InternalVendorsResponse(
        vendors = vendors ?: throw JsonDataException(
            "Required property 'vendors' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: InternalVendorsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendors")
    // Nested child lists are written recursively inside each element.
    listOfInternalVendorAdapter.toJson(writer, value.vendors)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("InternalVendorsResponse").append(')') }
}
