package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseResponse<DATA>(
    val id: Int = -1,
    val result: DATA? = null,
    val error: ErrorResponse? = null,
) {

    /**
     * A response that carries both error and result, or neither, counts as neither failure nor
     * success.
     */
    val isFailure get() = error != null && result == null
    val isSuccessful get() = error == null && result != null

    // The interactors also read the flag in call form, isFailure().
    @JvmName("isFailureCall")
    fun isFailure() = isFailure
}
