package uz.agr.sdk.core.entity.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Registered card id and the masked phone number linked to it
 *
 */
@JsonClass(generateAdapter = true)
class CardRegistration(
    @Json(name = "id") val cardId: String,
    @Json(name = "masked_phone_number") val maskedPhoneNumber: String,
)
