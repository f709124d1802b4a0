/*
 * Converts between VendorPayWithCardIdRequest and a JSON object with the keys vendor_form,
 * additional_form, phone and pay_form. The delegate adapters are obtained from Moshi once, when
 * this adapter is built, and reused on every call. fromJson fills nullable locals while reading
 * keys in any order and skips unknown keys. It checks the required fields only after the object
 * ends. toJson writes all four keys in a fixed order.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNUSED")
internal class VendorPayWithCardIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorPayWithCardIdRequest>() {
  /**
   * The capacity 48 is the exact length of GeneratedJsonAdapter(VendorPayWithCardIdRequest): 21 +
   * 26 + 1 characters.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("VendorPayWithCardIdRequest").append(')') }

  /**
   * selectName returns the position of a matched key in this list, so the when branches 0 to 3
   * depend on this order; reordering the list would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_form", "additional_form",
      "phone", "pay_form")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "vendorForm")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  /**
   * Built from the same Map<String, String> type as the adapter above, but declared as MutableMap
   * to match the payForm property.
   */
  private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "payForm")

  public override fun fromJson(reader: JsonReader): VendorPayWithCardIdRequest {
    // Each local stays null until its key is read, so null after the loop means the key was
    // absent, while an explicit JSON null throws at once inside the loop; a repeated key
    // overwrites the earlier value.
    var vendorForm: Map<String, String>? = null
    var additionalForm: Map<String, String>? = null
    var phoneNumber: String? = null
    var payForm: MutableMap<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vendorForm = mapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vendorForm' was null at ${reader.path}")
        }
        1 -> {
          additionalForm = mapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'additionalForm' was null at ${reader.path}")
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'phoneNumber' was null at ${reader.path}")
        }
        3 -> payForm = mutableMapOfStringStringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'payForm' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread; skipValue consumes it, nested objects or
          // arrays included, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (vendorForm == null) {
      throw JsonDataException("Required property 'vendorForm' missing at ${reader.path}")
    }
    if (additionalForm == null) {
      throw JsonDataException("Required property 'additionalForm' missing at ${reader.path}")
    }
    if (phoneNumber == null) {
      throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}")
    }
    // pay_form is optional: when present, the parsed map is passed; when absent, the argument is
    // omitted so the constructor's own default applies.
    val localPayForm = payForm
    return if (localPayForm != null) {
      VendorPayWithCardIdRequest(
        vendorForm = vendorForm,
        additionalForm = additionalForm,
        phoneNumber = phoneNumber,
        payForm = localPayForm
      )
    } else {
      VendorPayWithCardIdRequest(
        vendorForm = vendorForm,
        additionalForm = additionalForm,
        phoneNumber = phoneNumber
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: VendorPayWithCardIdRequest?) {
    // A direct null is rejected; writing nullable values requires wrapping this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_form")
    mapOfStringStringAdapter.toJson(writer, value.vendorForm)
    writer.name("additional_form")
    mapOfStringStringAdapter.toJson(writer, value.additionalForm)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("pay_form")
    mutableMapOfStringStringAdapter.toJson(writer, value.payForm)
    writer.endObject()
  }
}
