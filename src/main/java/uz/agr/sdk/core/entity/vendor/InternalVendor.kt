/*
 * A node of the vendor tree: an optional id, a required name, and optional nested children under
 * vendors.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InternalVendor(
    @Json(name = "vendor_id") val id: String?,
    val name: String,
    @Json(name = "vendors") var childVendors: List<InternalVendor>?,
)
