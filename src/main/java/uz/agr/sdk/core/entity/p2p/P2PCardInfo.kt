/*
 * JSON card details with name, expiry and commission, all three read and written as non-null
 * strings.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PCardInfo(
    @Json(name = "name") val name: String,
    @Json(name = "card_expire")val cardExpire: String,
    @Json(name = "commission") val commission: String
)
