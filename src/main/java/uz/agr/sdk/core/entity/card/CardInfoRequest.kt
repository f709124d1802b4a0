package uz.agr.sdk.core.entity.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request for info on the cards with the given ids
 *
 */
@JsonClass(generateAdapter = true)
class CardInfoRequest(
    @Json(name = "card_ids") val cardIds: List<String>,
)
