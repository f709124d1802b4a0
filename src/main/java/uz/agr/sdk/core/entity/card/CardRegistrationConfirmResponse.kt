/*
 * Holds the confirm result: an optional card_token and a required card_data object.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardRegistrationConfirmResponse(
    @Json(name = "card_token")
    val cardToken: String?,
    @Json(name = "card_data")
    val cardData: CardInfoResponse
)
