/*
 * A request body carrying card ids under "card_ids" and the phone number under "phone".
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MonitoringInfoRequest(
    @Json(name = "card_ids")
    val cardIds: List<String>,

    @Json(name = "phone")
    val phoneNumber: String,
)
