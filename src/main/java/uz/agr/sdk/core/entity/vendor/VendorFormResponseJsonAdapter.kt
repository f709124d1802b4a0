/*
 * Reads and writes VendorFormResponse as a JSON object whose "vendor_form" array is parsed element
 * by element through Moshi's List adapter. The array must be present and non-null, though it may
 * be empty, and other names are skipped.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorFormResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VendorFormResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_form")

  /**
   * Each element goes through the VendorForm adapter, so a single element missing key, is_required
   * or show fails the whole response.
   */
  private val listOfVendorFormAdapter: JsonAdapter<List<VendorForm>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VendorForm::class.java),
      emptySet(), "vendorForm")

  override fun toString(): String = "GeneratedJsonAdapter(VendorFormResponse)"

  override fun fromJson(reader: JsonReader): VendorFormResponse {
    var vendorForm: List<VendorForm>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A null "vendor_form" is rejected here with the value's path, while an empty array
          // passes and gives an empty list.
          vendorForm = this.listOfVendorFormAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'vendorForm' was null at ${reader.path}")

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VendorFormResponse(
        vendorForm = vendorForm ?: throw JsonDataException(
            "Required property 'vendorForm' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: VendorFormResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_form")
    // The list is written back under the same "vendor_form" name that fromJson reads, so a
    // response can be written and read again.
    this.listOfVendorFormAdapter.toJson(writer, value_.vendorForm)
    writer.endObject()
  }
}
