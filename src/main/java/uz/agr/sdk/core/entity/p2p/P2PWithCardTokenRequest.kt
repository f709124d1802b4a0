package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request of transfer between two cards.
 */
@JsonClass(generateAdapter = true)
class P2PWithCardTokenRequest(
    @Json(name = "sender_card_id") val senderCardId: String,
    @Json(name = "recipient_card_number") val recipientCardNumber: String,
    @Json(name = "recipient_card_expire") val recipientCardExpire: String,
    @Json(name = "amount") val amount: Long,
)
