/*
 * Response holding a transaction id, a masked phone number and an integer timeout, under the same
 * three JSON keys as P2PResendSmsResponse.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PWithAnotherCardResponse(
    @Json(name = "bank_transaction_id")
    val bankTransactionId: Long,
    @Json(name = "masked_phone_number")
    val phoneNumber: String,
    @Json(name = "time_out")
    val timeOut: Int
)
