/*
 * Holds payment details for Moshi; with no @Json names, each JSON key must match its property name
 * exactly, for example masked_card_number or merchantId.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorPaymentDetails(
    val id: String,
    val masked_card_number: String,
    val transaction_id: String,
    val bank_transaction_id: String,
    val reference_number: String,
    val amount: Double,
    val merchantId: String,
    val terminalId: String,
    val date: Long,
)
