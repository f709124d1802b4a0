/*
 * Request body with the same JSON keys, where vendor_list defaults to true but internal_vendors
 * defaults to false.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class CategoriesRequestALo(@Json(name = "vendor_list") val withVendorList: Boolean = true, @Json(name = "internal_vendors") val internalVendors: Boolean = false)
