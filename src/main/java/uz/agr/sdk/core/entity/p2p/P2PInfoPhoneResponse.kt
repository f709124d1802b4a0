/*
 * Response wrapper whose only required member, card_short_info, holds a P2PCardInfo.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PInfoPhoneResponse(@Json(name = "card_short_info") val item: P2PCardInfo)
