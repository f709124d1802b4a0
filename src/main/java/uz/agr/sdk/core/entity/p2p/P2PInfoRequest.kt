/*
 * Request body carrying one required string, sent as card_number.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PInfoRequest(
  @Json(name = "card_number") val cardNumber: String
)
