/*
 * Reads and writes GetVendorsByCategoryIdResponse as {"vendors": [...]} and lets Moshi's
 * List<Vendor> adapter handle the array and each element. The object is scanned key by key, the
 * list from the last vendors entry is kept, and the response is built after endObject. Unknown
 * keys are dropped.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetVendorsByCategoryIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetVendorsByCategoryIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendors")

  /**
   * Types.newParameterizedType keeps the element type Vendor, which List::class.java alone would
   * lose to erasure.
   */
  private val listOfVendorAdapter: JsonAdapter<List<Vendor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Vendor::class.java), emptySet(),
      "vendors")

  /**
   * An empty array yields an empty list and is accepted. Only a null or missing vendors throws
   * JsonDataException.
   */
  public override fun fromJson(reader: JsonReader): GetVendorsByCategoryIdResponse {
    var vendors: List<Vendor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vendors = listOfVendorAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vendors' was null at ${reader.path}")
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetVendorsByCategoryIdResponse(
        vendors = vendors ?: throw JsonDataException(
            "Required property 'vendors' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetVendorsByCategoryIdResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendors")
    // The list is written in its stored order.
    listOfVendorAdapter.toJson(writer, value.vendors)
    writer.endObject()
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetVendorsByCategoryIdResponse").append(')') }
}
