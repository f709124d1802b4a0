/*
 * Holds a saved payment; Moshi maps the JSON keys short_name and vendor_form onto shortName and
 * vendorForm.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class SavedPayment(
  val id: Int,
  val name: String,
  @Json(name = "short_name") val shortName: String,
  val logo: String,
  val title: String,
  val account: String,
  @Json(name = "vendor_form") val vendorForm: Map<String, String>
)
