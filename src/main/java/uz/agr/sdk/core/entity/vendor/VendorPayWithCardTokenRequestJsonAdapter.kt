/*
 * Converts between VendorPayWithCardTokenRequest and a JSON object with vendor_form,
 * additional_form, phone and pay_form. fromJson collects values into nullable locals in any key
 * order and skips unknown keys. After the object ends it requires the first three keys, and a
 * missing pay_form falls back to the constructor's empty HashMap. toJson writes all four keys in a
 * fixed order, so an empty pay_form still appears as {}.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNUSED")
internal class VendorPayWithCardTokenRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorPayWithCardTokenRequest>() {
  /**
   * 52 is only the builder's initial capacity; the result is
   * GeneratedJsonAdapter(VendorPayWithCardTokenRequest).
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VendorPayWithCardTokenRequest").append(')') }

  /**
   * The branch numbers 0 to 3 in fromJson are the positions of the keys in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_form", "additional_form",
      "phone", "pay_form")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "vendorForm")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  /**
   * Same map type as mapOfStringStringAdapter, exposed as MutableMap so it fits the payForm
   * property.
   */
  private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "payForm")

  public override fun fromJson(reader: JsonReader): VendorPayWithCardTokenRequest {
    var vendorForm: Map<String, String>? = null
    var additionalForm: Map<String, String>? = null
    var phoneNumber: String? = null
    // A null here after the loop means pay_form was absent, while a JSON null for it throws inside
    // the loop.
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
        3 -> payForm = mutableMapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'payForm' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned at the next name.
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
    // Omitting payForm in the else branch is the only way to use its default; for example
    // {"vendor_form":{},"additional_form":{},"phone":"1"} yields an empty payForm.
    val localPayForm = payForm
    return if (localPayForm != null) {
      VendorPayWithCardTokenRequest(
        vendorForm = vendorForm,
        additionalForm = additionalForm,
        phoneNumber = phoneNumber,
        payForm = localPayForm
      )
    } else {
      VendorPayWithCardTokenRequest(
        vendorForm = vendorForm,
        additionalForm = additionalForm,
        phoneNumber = phoneNumber
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: VendorPayWithCardTokenRequest?) {
    // A direct null is rejected; nullable values need the nullSafe() wrapper.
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
    // Written even when empty, as {}, so a request built by the cardId constructor sends its
    // card_id entry here.
    writer.name("pay_form")
    mutableMapOfStringStringAdapter.toJson(writer, value.payForm)
    writer.endObject()
  }
}
