/*
 * Reads and writes the inner {"vendor_id": N} object of a VendorFormRequest. vendor_id must be
 * present and non-null, other names are skipped, and if the name appears twice the last value
 * wins. Writing a null value throws NullPointerException instead of producing JSON null.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorFormRequest_VendorIdRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<VendorFormRequest.VendorIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_id")

  /**
   * The primitive Int adapter reads the number as an int, so a fractional value such as 1.5 is
   * rejected rather than truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "vendorId")

  override fun toString(): String = "GeneratedJsonAdapter(VendorFormRequest.VendorIdRequest)"

  override fun fromJson(reader: JsonReader): VendorFormRequest.VendorIdRequest {
    var vendorId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          vendorId = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vendorId' was null at ${reader.path}")

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The whole object is closed before the missing check, so a body such as {} fails only after
    // endObject.
    reader.endObject()
    return VendorFormRequest.VendorIdRequest(
        vendorId = vendorId ?: throw JsonDataException(
            "Required property 'vendorId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: VendorFormRequest.VendorIdRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_id")
    // The id is always written as a plain integer under vendor_id, matching the single name that
    // fromJson accepts.
    this.intAdapter.toJson(writer, value_.vendorId)
    writer.endObject()
  }
}
