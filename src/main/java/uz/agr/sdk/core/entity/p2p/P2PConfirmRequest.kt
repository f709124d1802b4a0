/*
 * JSON request pairing a numeric bank transaction id with the confirmation code, both required.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PConfirmRequest(
    @Json(name = "bank_transaction_id") val bankTransactionId: Long,
    @Json(name = "confirmation_code") val confirmationCode: String
)
