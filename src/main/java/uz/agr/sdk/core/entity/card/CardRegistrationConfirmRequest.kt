/*
 * Carries a card id and confirmation code, written to JSON as card_id and confirmation_code.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardRegistrationConfirmRequest(
    @Json(name = "card_id")
    val cardId: String,
    @Json(name = "confirmation_code")
    val confirmationCode: String
)
