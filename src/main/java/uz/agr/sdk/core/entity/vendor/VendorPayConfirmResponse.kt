/*
 * Result of a payment confirmation: the payment details, plus optional short card info made up of
 * an id and an optional token.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayConfirmResponse(
        val details: VendorPaymentDetails,
        val card: ShortCardInfo?
) {
    @JsonClass(generateAdapter = true)
    class ShortCardInfo(
            val id: String,
            val token: String?
    )
}
