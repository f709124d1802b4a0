/*
 * A request body that wraps a vendor id as {"vendors":{"vendor_id":N}}; the Int constructor builds
 * the inner object and getVendorIdValue reads it back.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorFormRequest(

    @Json(name = "vendors") val vendorId: VendorIdRequest
) {

    constructor(vendorId: Int) : this(
        vendorId = VendorIdRequest(vendorId)
    )

    fun getVendorIdValue(): Int = vendorId.vendorId

    @JsonClass(generateAdapter = true)
    class VendorIdRequest(

        @Json(name = "vendor_id") val vendorId: Int
    )
}
