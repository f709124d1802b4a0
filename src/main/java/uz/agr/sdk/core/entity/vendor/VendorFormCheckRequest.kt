/*
 * Wraps the entered form values as a string map, written under the vendor_form key.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorFormCheckRequest(
    @Json(name = "vendor_form") val vendorForm: Map<String, String>
) {

}
