/*
 * Carries phone, card number and expiry strings, sent as the phone_number, card_number and
 * card_expire JSON members.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardRegistrationRequest(
    @Json(name = "phone_number")
    val phoneNumber: String,
    @Json(name = "card_number")
    val cardNumber: String,
    @Json(name = "card_expire")
    val cardExpire: String
)
