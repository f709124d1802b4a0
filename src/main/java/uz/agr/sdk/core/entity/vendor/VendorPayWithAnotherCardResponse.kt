/*
 * Response holding the confirmation form fields, a masked phone number and a timeout.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPayWithAnotherCardResponse(
    @Json(name = "confirm_form")
    val confirmForm: List<VendorForm>,

    @Json(name = "masked_phone_number")
    val phoneNumber: String,

    @Json(name = "time_out")
    val timeOut: Int
) {
    /**
     * Returns the value of the first "bank_transaction_id" entry parsed as a Long, or -1 if there
     * is none. A null or non-numeric value throws.
     */
    fun getBankTransactionId(): Long {
        return confirmForm.find { it.key == "bank_transaction_id" }?.let { it.value!!.toLong() } ?: -1
    }
}
