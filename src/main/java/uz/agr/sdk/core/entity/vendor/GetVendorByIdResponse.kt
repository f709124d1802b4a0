/*
 * Wraps a single Vendor that is read from the JSON key vendor_info.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetVendorByIdResponse(
    @Json(name = "vendor_info")
    val vendorInfo: Vendor
)
