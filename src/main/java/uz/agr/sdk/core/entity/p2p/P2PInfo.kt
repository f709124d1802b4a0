/*
 * Card transfer details: name, card_expire and commission are required, while the commission list
 * and both amount limits may be absent or null.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PInfo(
  val name: String,
  @Json(name = "card_expire") val cardExpire: String,
  val commission: Float,
  @Json(name = "commissions") val commissionData: List<Commissions>?,
  @Json(name = "min_amount") val minAmount: Long?,
  @Json(name = "max_amount") val maxAmount: Long?
)
