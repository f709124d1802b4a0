/*
 * A response body holding the vendor_form array of VendorForm entries.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorFormResponse(

    @Json(name = "vendor_form")
    val vendorForm: List<VendorForm>
)
