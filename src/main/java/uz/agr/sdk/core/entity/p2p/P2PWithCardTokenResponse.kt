package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Transfer response.
 */
@JsonClass(generateAdapter = true)
class P2PWithCardTokenResponse(
    @Json(name = "bank_transaction_id") val bankTransactionId: String,
)
