package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

/**
 * Reply envelope of pam.get_cheque; same shape as BaseResponse.
 */
@JsonClass(generateAdapter = true)
class InfoResponse<DATA>(
    val id: Int = -1,
    val result: DATA? = null,
    val error: ErrorResponse? = null,
) {

    val isFailure get() = error != null && result == null
}
