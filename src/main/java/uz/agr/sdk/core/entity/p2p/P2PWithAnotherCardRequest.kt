/*
 * Request body for a transfer between two cards, each given by number and expiry, plus a long
 * amount; all five JSON keys are required.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PWithAnotherCardRequest(
    @Json(name = "sender_card_number")
    val senderCardNumber: String,
    @Json(name = "sender_card_expire")
    val senderCardExpire: String,
    @Json(name = "recipient_card_number")
    val recipientCardNumber: String,
    @Json(name = "recipient_card_expire")
    val recipientCardExpire: String,
    @Json(name = "amount")
    val amount: Long
)
