/*
 * Error payload with a required code and message, both strings.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorResponse(
    val code: String,
    val message: String,
)
