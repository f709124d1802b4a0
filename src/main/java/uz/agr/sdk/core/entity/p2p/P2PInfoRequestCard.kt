/*
 * Request body holding a single required string, sent as card_id.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PInfoRequestCard(
  @Json(name = "card_id") val cardId: String
)
