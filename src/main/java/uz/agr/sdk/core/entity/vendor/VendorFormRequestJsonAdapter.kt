/*
 * Reads and writes VendorFormRequest as a JSON object with the single name "vendors", and hands
 * the nested value to the VendorIdRequest adapter that Moshi supplies. Unknown names are skipped.
 * A null or missing "vendors" raises JsonDataException, and writing a null request throws
 * NullPointerException.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorFormRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VendorFormRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendors")

  private val vendorIdRequestAdapter:
      JsonAdapter<VendorFormRequest.VendorIdRequest> =
      moshi.adapter(VendorFormRequest.VendorIdRequest::class.java, emptySet(), "vendorId")

  override fun toString(): String = "GeneratedJsonAdapter(VendorFormRequest)"

  override fun fromJson(reader: JsonReader): VendorFormRequest {
    var vendorId: VendorFormRequest.VendorIdRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // If "vendors" appears twice, the last object read replaces the earlier one.
          vendorId = this.vendorIdRequestAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'vendorId' was null at ${reader.path}")

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing check runs after endObject, so the whole object is consumed before the error is
    // thrown.
    reader.endObject()
    return VendorFormRequest(
        vendorId = vendorId ?: throw JsonDataException(
            "Required property 'vendorId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: VendorFormRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendors")
    // The nested adapter writes the inner object, so vendorId 7 gives {"vendors":{"vendor_id":7}}.
    this.vendorIdRequestAdapter.toJson(writer, value_.vendorId)
    writer.endObject()
  }
}
