/*
 * A category with id and title; vendors defaults to empty when omitted.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CategoryVendor(
    val id: Int,
    val title: String,
    val vendors: List<Vendor> = emptyList(),
)
