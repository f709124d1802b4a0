/*
 * Vendor record read by Moshi; a missing name or logo fails parsing, while short_name may be null.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Vendor(
    val id: Int,
    val name: String,
    @Json(name = "short_name") val shortName: String?,
    val logo: String
)
