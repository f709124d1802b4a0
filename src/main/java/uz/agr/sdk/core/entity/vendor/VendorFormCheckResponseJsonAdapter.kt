/*
 * Reads and writes the form-check reply: three lists of form items, a list of supported cards and
 * a request method string. fromJson fills one local per key, in any order, and skips unknown
 * names. Only after endObject does it check that all five are present, while a JSON null for any
 * of them fails at once. The key "available_payment_systems" fills the supportCards property, the
 * one place where the JSON name and the property name differ. toJson writes all five keys in the
 * order of options.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorFormCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VendorFormCheckResponse>() {
    /**
     * Index order drives the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendor_form", "additional_form",
        "pay_form", "available_payment_systems", "request_method")

    /**
     * Shared by vendor_form and pay_form; VendorForm items go through the adapter MoshiProvider registers.
     */
    private val listOfVendorFormAdapter: JsonAdapter<List<VendorForm>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VendorForm::class.java), emptySet(), "vendorForm")

    /**
     * Items go through the adapter Moshi resolves for AdditionalForm. An empty array gives an
     * empty list, which passes the required check.
     */
    private val listOfAdditionalFormAdapter: JsonAdapter<List<AdditionalForm>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdditionalForm::class.java), emptySet(), "additionalForm")

    /**
     * Elements are read by the adapter Moshi resolves for SupportCards, so one element it rejects
     * fails the whole reply.
     */
    private val listOfSupportCardsAdapter: JsonAdapter<List<SupportCards>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SupportCards::class.java), emptySet(), "supportCards")

    /**
     * request_method is kept exactly as given; no check limits it to particular values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestMethod")

    override fun fromJson(reader: JsonReader): VendorFormCheckResponse {
        var vendorForm: List<VendorForm>? = null
        var additionalForm: List<AdditionalForm>? = null
        var payForm: List<VendorForm>? = null
        var supportCards: List<SupportCards>? = null
        var requestMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A repeated key overwrites the earlier list, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                0 -> vendorForm = listOfVendorFormAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'vendorForm' was null at ${reader.path}")
                1 -> additionalForm = listOfAdditionalFormAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'additionalForm' was null at ${reader.path}")
                2 -> payForm = listOfVendorFormAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'payForm' was null at ${reader.path}")
                3 -> supportCards = listOfSupportCardsAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'supportCards' was null at ${reader.path}")
                4 -> requestMethod = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'requestMethod' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with vendor_form, additional_form, pay_form and
        // available_payment_systems set to [] but no request_method throws here with "Required
        // property 'requestMethod' missing". This happens only after the whole object has been
        // consumed.
        return VendorFormCheckResponse(
            vendorForm = vendorForm ?: throw JsonDataException(
                "Required property 'vendorForm' missing at ${reader.path}"),
            additionalForm = additionalForm ?: throw JsonDataException(
                "Required property 'additionalForm' missing at ${reader.path}"),
            payForm = payForm ?: throw JsonDataException("Required property 'payForm' missing at ${reader.path}"),
            supportCards = supportCards ?: throw JsonDataException(
                "Required property 'supportCards' missing at ${reader.path}"),
            requestMethod = requestMethod ?: throw JsonDataException(
                "Required property 'requestMethod' missing at ${reader.path}")
        )
    }

    /**
     * Every property is non-null, so all five names are always written, and empty lists come out
     * as [].
     */
    override fun toJson(writer: JsonWriter, value: VendorFormCheckResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendor_form")
        listOfVendorFormAdapter.toJson(writer, value.vendorForm)
        writer.name("additional_form")
        listOfAdditionalFormAdapter.toJson(writer, value.additionalForm)
        writer.name("pay_form")
        listOfVendorFormAdapter.toJson(writer, value.payForm)
        writer.name("available_payment_systems")
        listOfSupportCardsAdapter.toJson(writer, value.supportCards)
        writer.name("request_method")
        stringAdapter.toJson(writer, value.requestMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VendorFormCheckResponse)"
}
