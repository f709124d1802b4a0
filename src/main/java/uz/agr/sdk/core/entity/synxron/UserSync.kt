/*
 * Request body holding a required phone and four optional strings that default to null.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserSync(
    val phone: String,
    val device_id: String? = null,
    val device_type: String? = null,
    val sdk_version: String? = null,
    val card_id: String? = null,
)
