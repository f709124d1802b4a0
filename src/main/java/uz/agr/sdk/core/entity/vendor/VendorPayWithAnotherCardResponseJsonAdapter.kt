/*
 * Converts VendorPayWithAnotherCardResponse between JSON and the object with Moshi, where all
 * three keys, "confirm_form", "masked_phone_number" and "time_out", are required. fromJson reads
 * the keys in any order, keeps the last value of a repeated key and skips unknown ones. It builds
 * the object only once the JSON object is closed. toJson writes the same three keys back in a
 * fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorPayWithAnotherCardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorPayWithAnotherCardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("confirm_form",
      "masked_phone_number", "time_out")

  /**
   * Each element of confirm_form is decoded by the adapter Moshi supplies for VendorForm.
   */
  private val listOfVendorFormAdapter: JsonAdapter<List<VendorForm>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, VendorForm::class.java),
      emptySet(), "confirmForm")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  /**
   * Uses the primitive int type, so a JSON null or a non-integer time_out such as 1.5 ends in a
   * JsonDataException rather than a null Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "timeOut")


  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VendorPayWithAnotherCardResponse").append(')') }

  override fun fromJson(reader: JsonReader): VendorPayWithAnotherCardResponse {
    var confirmForm: List<VendorForm>? = null
    var phoneNumber: String? = null
    var timeOut: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName maps the names to 0, 1 and 2 by their position in options, and to -1 otherwise.
      when (reader.selectName(options)) {
        0 -> {
          confirmForm = listOfVendorFormAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'confirmForm' was null at ${reader.path}")
        }

        1 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
        }

        2 -> {
          timeOut = intAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'timeOut' was null at ${reader.path}")
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means the key never appeared, and the first missing one in
    // argument order is the one reported.
    return VendorPayWithAnotherCardResponse(
        confirmForm = confirmForm ?: throw JsonDataException(
            "Required property 'confirmForm' missing at ${reader.path}"),
        phoneNumber = phoneNumber ?: throw JsonDataException(
            "Required property 'phoneNumber' missing at ${reader.path}"),
        timeOut = timeOut ?: throw JsonDataException("Required property 'timeOut' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: VendorPayWithAnotherCardResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirm_form")
    listOfVendorFormAdapter.toJson(writer, value.confirmForm)
    writer.name("masked_phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("time_out")
    intAdapter.toJson(writer, value.timeOut)
    writer.endObject()
  }
}
