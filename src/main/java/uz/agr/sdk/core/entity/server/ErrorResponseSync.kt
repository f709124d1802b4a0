package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

/**
 * Error object of the sync API reply. Both fields may be absent; a numeric code is read as text.
 */
@JsonClass(generateAdapter = true)
class ErrorResponseSync(
    val code: String? = null,
    val message: String? = null,
)
