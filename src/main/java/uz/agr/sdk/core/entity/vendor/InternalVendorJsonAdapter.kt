/*
 * Converts InternalVendor to and from JSON keyed vendor_id, name and vendors, where vendors is an
 * array of the same shape. Child lists go through Moshi's List<InternalVendor> adapter, which uses
 * this adapter type again for each element, so nested trees are read and written recursively. Only
 * name is required, and the other two may be null or absent.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InternalVendorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternalVendor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_id", "name", "vendors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableListOfInternalVendorAdapter: JsonAdapter<List<InternalVendor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InternalVendor::class.java),
      emptySet(), "childVendors")

  public override fun fromJson(reader: JsonReader): InternalVendor {
    var vendorId: String? = null
    var name: String? = null
    var childVendors: List<InternalVendor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing vendor_id both leave id null, and no exception is raised.
        0 -> vendorId = nullableStringAdapter.fromJson(reader)
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'name' was null at ${reader.path}")
        }
        // Leaf nodes may send null, omit the key or send []. The first two give null and the last
        // gives an empty list.
        2 -> childVendors = nullableListOfInternalVendorAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"A","vendors":[{"name":"B"}]} gives A with one child B whose id and
    // childVendors are null.
    return InternalVendor(
        id = vendorId,
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        childVendors = childVendors
    )
  }

  public override fun toJson(writer: JsonWriter, value: InternalVendor?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("vendors")
    nullableListOfInternalVendorAdapter.toJson(writer, value.childVendors)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InternalVendor").append(')') }
}
