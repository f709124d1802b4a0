package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseListResponse<DATA>(
    val id: Int = -1,
    val result: List<DATA>? = null,
    val error: ErrorResponse? = null,
) {

    /**
     * Both flags are false when error and result are both set or both null.
     */
    val isFailure get() = error != null && result == null
    val isSuccessful get() = error == null && result != null

    // The interactors also read the flag in call form, isFailure().
    @JvmName("isFailureCall")
    fun isFailure() = isFailure
}
