/*
 * Carries a phone, a title and a string map, written as phone, title and vendor_form.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToSavedPaymentsRequest(
    @Json(name = "phone")
    val phoneNumber: String,
    val title: String,
    @Json(name = "vendor_form")
    val vendorForm: MutableMap<String, String>,
)
