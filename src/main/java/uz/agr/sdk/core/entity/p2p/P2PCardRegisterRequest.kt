/*
 * JSON request carrying a card number and its expiry, both required strings.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PCardRegisterRequest(
    @Json(name = "card_number") val cardNumber: String,
    @Json(name = "card_expire") val cardExpire: String
)
