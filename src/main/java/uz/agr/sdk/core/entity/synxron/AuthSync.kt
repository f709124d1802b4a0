/*
 * Credential pair of access token and company id, both required non-null strings.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSync(
    val access_token: String,
    val company_id: String
)
