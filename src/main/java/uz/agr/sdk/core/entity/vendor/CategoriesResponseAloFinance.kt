/*
 * Pairs a categories list with the request_method string, read under the JSON keys categories and
 * request_method.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CategoriesResponseAloFinance(
    @Json(name = "categories") val categories: List<Categories>,
    @Json(name = "request_method") val methodName: String
)
