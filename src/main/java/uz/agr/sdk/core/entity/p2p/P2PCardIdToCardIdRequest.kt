/*
 * Request body naming the sender and recipient card ids and the transfer amount as a whole-number
 * Long.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PCardIdToCardIdRequest(
    @Json(name = "sender_card_id") val senderCard: String,
    @Json(name = "recipient_card_id") val receiverCard: String,
    @Json(name = "amount") val amount: Long
)
