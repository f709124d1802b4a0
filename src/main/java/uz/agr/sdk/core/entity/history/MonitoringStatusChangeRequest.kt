/*
 * Holds card IDs, a phone and a status; the JSON keys for the first two are card_ids and phone.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MonitoringStatusChangeRequest(
    @Json(name = "card_ids") val cardIds: List<String>,
    @Json(name = "phone") val phoneNumber: String,
    val status: String
)
