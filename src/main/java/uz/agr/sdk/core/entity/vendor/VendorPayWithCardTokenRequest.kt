/*
 * Request body for paying with a card; its pay_form map defaults to a new empty HashMap or,
 * through the secondary constructor, holds a card_id entry.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayWithCardTokenRequest(
    @Json(name = "vendor_form")
    val vendorForm: Map<String, String>,
    @Json(name = "additional_form")
    val additionalForm: Map<String, String>,
    @Json(name = "phone")
    val phoneNumber: String,
    @Json(name = "pay_form")
    val payForm: MutableMap<String, String> = hashMapOf(),
) {

    /**
     * Delegating to the primary constructor gives payForm a fresh empty HashMap, which then
     * receives card_id; cardId "42" serializes as "pay_form":{"card_id":"42"}.
     */
    constructor(cardId: String, vendorForm: Map<String, String>, additionalForm: Map<String, String>, phoneNumber: String) : this(vendorForm, additionalForm, phoneNumber) {
        payForm["card_id"] = cardId
    }

}
