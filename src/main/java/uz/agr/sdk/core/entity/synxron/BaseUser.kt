/*
 * Pairs AuthSync credentials with a UserSync record; both fields are required.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseUser(
    val auth: AuthSync,
    val user: UserSync
)
