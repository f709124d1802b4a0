package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Transfer response.
 */
@JsonClass(generateAdapter = true)
class P2PWithCardIdResponse(
    @Json(name = "bank_transaction_id") val bankTransactionId: Long,
    @Json(name = "masked_phone_number") val phoneNumber: String,
    @Json(name = "time_out") val timeOut: Int,
)
