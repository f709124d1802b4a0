/*
 * Moshi reads a selectable option, where text and value must be present.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Option(
    val id: String?,
    val group_id: String?,
    val text: String,
    val value: String
)
