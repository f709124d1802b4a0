/*
 * Converts between VendorPayWithCardIdResponse and a JSON object with the keys confirm_form,
 * masked_phone_number and time_out. fromJson accepts the keys in any order, skips unknown ones and
 * requires all three, so the result comes from a single constructor call. toJson writes the three
 * keys in the same fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNUSED")
internal class VendorPayWithCardIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorPayWithCardIdResponse>() {
  /**
   * 49 is the exact length of GeneratedJsonAdapter(VendorPayWithCardIdResponse): 21 + 27 + 1
   * characters.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("VendorPayWithCardIdResponse").append(')') }

  /**
   * The when indices 0, 1 and 2 in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("confirm_form",
      "masked_phone_number", "time_out")

  /**
   * Each list element is decoded by the adapter Moshi supplies for VendorForm.
   */
  private val listOfVendorFormAdapter: JsonAdapter<List<VendorForm>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VendorForm::class.java), emptySet(),
      "confirmForm")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "timeOut")

  public override fun fromJson(reader: JsonReader): VendorPayWithCardIdResponse {
    var confirmForm: List<VendorForm>? = null
    var phoneNumber: String? = null
    // timeOut is boxed so that null can mean absent; a received 0 is a real value and passes the
    // required check.
    var timeOut: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          confirmForm = listOfVendorFormAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'confirmForm' was null at ${reader.path}")
        }
        1 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'phoneNumber' was null at ${reader.path}")
        }
        2 -> {
          timeOut = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'timeOut' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown value so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a missing key is reported only once the whole object
    // has been consumed.
    if (confirmForm == null) {
      throw JsonDataException("Required property 'confirmForm' missing at ${reader.path}")
    }
    if (phoneNumber == null) {
      throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}")
    }
    if (timeOut == null) {
      throw JsonDataException("Required property 'timeOut' missing at ${reader.path}")
    }
    return VendorPayWithCardIdResponse(
      confirmForm = confirmForm,
      phoneNumber = phoneNumber,
      timeOut = timeOut
    )
  }

  public override fun toJson(writer: JsonWriter, value: VendorPayWithCardIdResponse?) {
    // A direct null is rejected; nullable values need the nullSafe() wrapper.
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
