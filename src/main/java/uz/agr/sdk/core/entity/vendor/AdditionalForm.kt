/*
 * Form field model that Moshi fills from JSON; all five properties are required, and the
 * is_required key maps to isRequired.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class AdditionalForm(val label: String, val key: String, val value: String, val show: Int, @Json(name = "is_required") val isRequired: Int)
