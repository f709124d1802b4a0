/*
 * Holds a phone and a vendor_id, and both are used as the JSON keys unchanged.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoveSavedForm(
    val phone: String,
    val vendor_id: String,
)
