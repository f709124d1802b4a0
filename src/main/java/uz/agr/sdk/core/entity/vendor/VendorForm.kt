/*
 * Describes one form field as the server sends it, read by Moshi; only key, is_required and show
 * must be present, and every other attribute may be absent or null.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorForm(
    val key: String,
    @Json(name = "is_required") val isRequired: Int,
    val show: Int,
    val label: String?,
    val element: String?,
    val child_element: String?,
    val type: String?,
    val value: String?,
    val mask: String?,
    val prefix: String?,
    val regex: String?,
    val placeholder: String?,
    val text: String?,
    val title: String?,
    val link: String?,
    val size: Int?,
    val order: Int?,
    @Json(name = "amount_type") val amountType: String?,
    @Json(name = "min_amount") val minAmount: Int?,
    @Json(name = "max_amount") val maxAmount: Long?,
    val options: List<Option>?,
    val optionsMap: Map<String, List<Option>>?
)
