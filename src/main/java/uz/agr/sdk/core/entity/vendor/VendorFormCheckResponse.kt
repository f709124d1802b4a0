/*
 * Parsed reply to a form check, holding three field lists, the supported card systems and a
 * request method string.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All five properties are non-null, so the generated adapter fails when any key is missing or
 * null; the pay form reuses VendorForm.
 */
@JsonClass(generateAdapter = true)
class VendorFormCheckResponse(
    @Json(name = "vendor_form") val vendorForm: List<VendorForm>,
    @Json(name = "additional_form") val additionalForm: List<AdditionalForm>,
    @Json(name = "pay_form") val payForm: List<VendorForm>,
    /**
     * поддерживаемые паыментные системы
     */
    @Json(name = "available_payment_systems") val supportCards: List<SupportCards>,
    @Json(name = "request_method") val requestMethod: String
)
