/*
 * Request body for paying with a card entered by hand. The secondary constructor packs the card
 * details into payForm, and the primary one starts that map as an empty HashMap unless a map is
 * passed in.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import uz.agr.sdk.core.extension.toInt

@JsonClass(generateAdapter = true)
class VendorPayWithAnotherCardRequest(
    @Json(name = "vendor_form")
    val vendorForm: Map<String, String>,

    @Json(name = "additional_form")
    val additionalForm: Map<String, String>,

    @Json(name = "phone")
    val phoneNumber: String,

    @Json(name = "pay_form")
    val payForm: MutableMap<String, String> = HashMap()
) {
    constructor(
        cardNumber: String,
        cardExpire: String,
        saveCard: Boolean,
        phoneNumber: String,
        vendorForm: Map<String, String>,
        additionalForm: Map<String, String>
    ) : this(vendorForm, additionalForm, phoneNumber) {
        payForm["card_number"] = cardNumber
        payForm["card_expire"] = cardExpire
        payForm["save"] = saveCard.toInt().toString()
        // The phone number is stored both here and in the top-level "phone" field.
        payForm["phone_number"] = phoneNumber
    }
}
