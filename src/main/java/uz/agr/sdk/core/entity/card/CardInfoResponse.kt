package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonClass

/**
 * Details on a card as returned by the server
 *
 */
@JsonClass(generateAdapter = true)
class CardInfoResponse(
    val id: String,
    val username: String,
    val pan: String,
    val expiry: String,
    val status: Int,
    val phone: String,
    val fullName: String,
    val balance: Long,
)
