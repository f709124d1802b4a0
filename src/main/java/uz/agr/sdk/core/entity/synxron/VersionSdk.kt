/*
 * Response body carrying one required non-null message string.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VersionSdk(
    val message: String
)
