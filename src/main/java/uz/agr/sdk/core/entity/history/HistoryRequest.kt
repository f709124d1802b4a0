/*
 * Carries history query parameters for JSON, renaming dateFrom, dateTo and page to from, to and
 * offset; isCredit is sent as an int.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryRequest(
    @Json(name = "card_ids") val cardIds: List<String>,
    @Json(name = "from") val dateFrom: String,
    @Json(name = "to") val dateTo: String,
    @Json(name = "offset") val page: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "isCredit") val isCredit: Int,
    @Json(name = "phone") val phoneNumber: String
)
