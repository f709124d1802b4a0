/*
 * Request body that carries one vendor id under the vendor_id key.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetVendorByIdRequest(
    @Json(name = "vendor_id") val vendorId: Int,
)
