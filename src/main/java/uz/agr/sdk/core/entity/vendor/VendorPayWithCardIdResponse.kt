/*
 * Holds the confirm-form reply of a card payment and pulls a bank transaction id out of its form
 * entries.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayWithCardIdResponse(
    @Json(name = "confirm_form")
    val confirmForm: List<@JvmSuppressWildcards VendorForm>,
    @Json(name = "masked_phone_number")
    val phoneNumber: String,
    @Json(name = "time_out")
    val timeOut: Int
) {

    /**
     * Scans confirmForm in order and parses the value of the first entry keyed bank_transaction_id
     * as Long, throwing if that value is null or not numeric; returns -1 when no entry matches.
     */
    fun getBankTransactionId(): Long {
        confirmForm.forEach { form ->
            if (form.key == "bank_transaction_id") {
                return form.value!!.toLong()
            }
        }
        return -1
    }
}
