package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

/**
 * Reply envelope of calls that return no result (e.g. pam.remove_from_favorites).
 */
@JsonClass(generateAdapter = true)
class Response(
    val id: Int = -1,
    val error: ErrorResponse? = null,
) {

    fun isFailure() = error != null
}
