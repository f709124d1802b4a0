/*
 * Reads and writes GetVendorByIdResponse as a JSON object with one key, vendor_info, and hands the
 * nested value to whatever adapter Moshi supplies for Vendor. fromJson collects the field while it
 * scans the object, then builds the response once endObject has run. toJson writes that same
 * single key back.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetVendorByIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetVendorByIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_info")

  private val vendorAdapter: JsonAdapter<Vendor> = moshi.adapter(Vendor::class.java, emptySet(),
      "vendorInfo")

  /**
   * A JSON null and an absent vendor_info both throw JsonDataException. If the key repeats, the
   * last value wins.
   */
  public override fun fromJson(reader: JsonReader): GetVendorByIdResponse {
    var vendorInfo: Vendor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vendorInfo = vendorAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vendorInfo' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown keys, including wrong-case spellings of vendor_info, are skipped, so extra
          // server fields don't break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetVendorByIdResponse(
        vendorInfo = vendorInfo ?: throw JsonDataException(
            "Required property 'vendorInfo' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetVendorByIdResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_info")
    vendorAdapter.toJson(writer, value.vendorInfo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetVendorByIdResponse").append(')') }
}
