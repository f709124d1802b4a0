/*
 * Holds one page of history entries, read from "content", plus the "last" page flag.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryResponse(

  @Json(name = "content")
  val historyList: List<History>,

  @Json(name = "last")
  val isLastPage:Boolean
) {
}
