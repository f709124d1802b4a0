/*
 * Receiver details for a transfer: name, card_number and card_expire, all required non-null
 * strings.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PReceiver(
  val name: String,
  @Json(name = "card_number") val cardNumber: String,
  @Json(name = "card_expire") val cardExpire: String
)
