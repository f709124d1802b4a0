/*
 * Moshi JSON wrapper holding one required AuthSync under the key auth.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthHeader(
    val auth: AuthSync,
)
