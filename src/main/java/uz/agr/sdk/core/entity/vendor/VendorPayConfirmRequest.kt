/*
 * Request body for confirming a vendor payment: a "confirm_form" object that carries a
 * confirmation code and a bank transaction id.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayConfirmRequest(
        @Json(name = "confirm_form")
        val vendorForm: ConfirmFormRequest
) {
    @JsonClass(generateAdapter = true)
    class ConfirmFormRequest(
            @Json(name = "confirmation_code")
            val confirmationCode: String,
            @Json(name = "bank_transaction_id")
            val bankTransactionId: Long
    )
}
