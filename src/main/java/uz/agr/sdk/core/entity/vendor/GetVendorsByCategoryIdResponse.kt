/*
 * Holds the vendor list read from the JSON key vendors.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetVendorsByCategoryIdResponse(
    val vendors: List<Vendor>
)
