/*
 * Converts VendorPayWithAnotherCardRequest to and from JSON with Moshi, with three required keys
 * and an optional "pay_form" map. fromJson stores each known key in a local, rejects explicit
 * nulls at once and skips unknown keys. Only after endObject does it check that the required
 * values arrived. The two form maps share one adapter, and pay_form has its own adapter declared
 * as MutableMap to match the constructor parameter. toJson writes all four keys in the order of
 * the options list.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorPayWithAnotherCardRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorPayWithAnotherCardRequest>() {
    /**
     * The indexes 0 to 3 returned by selectName follow these names in order, so a new key must be
     * added here and to the when branches together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendor_form", "additional_form", "phone", "pay_form")


    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "vendorForm")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phoneNumber")

    /**
     * Uses the same parameterized Map type as mapOfStringStringAdapter, and only the declared type
     * differs.
     */
    private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "payForm")


    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("VendorPayWithAnotherCardRequest").append(')') }

    override fun fromJson(reader: JsonReader): VendorPayWithAnotherCardRequest {
        var vendorForm: Map<String, String>? = null
        var additionalForm: Map<String, String>? = null
        var phoneNumber: String? = null
        var payForm: MutableMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vendorForm = mapOfStringStringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'vendorForm' was null at ${reader.path}")
                }

                1 -> {
                    additionalForm = mapOfStringStringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'additionalForm' was null at ${reader.path}")
                }

                2 -> {
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw
                            JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
                }

                3 -> {
                    // A present "pay_form" replaces the default map entirely, and its entries are
                    // not merged into it.
                    payForm = mutableMapOfStringStringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'payForm' was null at ${reader.path}")
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks run after endObject, so a missing key is reported with the
        // path of the enclosing object.
        reader.endObject()
        // Built with the default pay form, used when "pay_form" is absent.
        val defaultRequest = VendorPayWithAnotherCardRequest(
            vendorForm = vendorForm ?: throw JsonDataException(
                "Required property 'vendorForm' missing at ${reader.path}"),
            additionalForm = additionalForm ?: throw JsonDataException(
                "Required property 'additionalForm' missing at ${reader.path}"),
            phoneNumber = phoneNumber ?: throw JsonDataException(
                "Required property 'phoneNumber' missing at ${reader.path}")
        )
        // The three-argument call above goes to the primary constructor, so defaultRequest.payForm
        // is a new empty HashMap. This second construction keeps the three required values and
        // swaps in the parsed map when one was read. Example: JSON without "pay_form" yields an
        // empty payForm, while "pay_form":{"card_id":"5"} yields that map.
        return VendorPayWithAnotherCardRequest(
            vendorForm = defaultRequest.vendorForm,
            additionalForm = defaultRequest.additionalForm,
            phoneNumber = defaultRequest.phoneNumber,
            payForm = payForm ?: defaultRequest.payForm
        )
    }

    override fun toJson(writer: JsonWriter, value: VendorPayWithAnotherCardRequest?) {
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
