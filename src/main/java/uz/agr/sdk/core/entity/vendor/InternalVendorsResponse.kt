/*
 * Holds the top-level roots of the vendor tree, read from the JSON key vendors.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InternalVendorsResponse(
    val vendors: List<InternalVendor>
)
