/*
 * Request body whose vendor_list and internal_vendors flags both default to true when left unset.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class CategoriesRequest(@Json(name = "vendor_list") val withVendorList: Boolean = true, @Json(name = "internal_vendors") val internalVendors: Boolean = true)
