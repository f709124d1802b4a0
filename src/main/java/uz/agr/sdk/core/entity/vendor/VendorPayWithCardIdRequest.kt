/*
 * Request body for paying with a stored card id, using the same JSON keys as
 * VendorPayWithAnotherCardRequest.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayWithCardIdRequest(
    @Json(name = "vendor_form")
    val vendorForm: Map<String, String>,

    @Json(name = "additional_form")
    val additionalForm: Map<String, String>,

    @Json(name = "phone")
    val phoneNumber: String,

    @Json(name = "pay_form")
    val payForm: MutableMap<String, String> = HashMap()
) {
    constructor(cardId: String,
                vendorForm: Map<String, String>,
                additionalForm: Map<String, String>,
                phoneNumber: String) : this(vendorForm, additionalForm, phoneNumber) {
        // The empty HashMap from the primary constructor's default receives only this one entry.
        payForm["card_id"] = cardId
    }
}
