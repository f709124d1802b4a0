/*
 * Holds the list read from the categories key of a response.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CategoriesResponse(
    @Json(name = "categories") val categories: List<CategoryVendor>,
)
