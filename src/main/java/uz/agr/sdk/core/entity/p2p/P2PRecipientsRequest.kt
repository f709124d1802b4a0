/*
 * Request body with one list of card id strings, written under the JSON key "card_ids".
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PRecipientsRequest(
    @Json(name = "card_ids") val cardIds: List<String>
)
