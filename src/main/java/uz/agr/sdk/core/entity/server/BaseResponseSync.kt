/*
 * Envelope for a reply that carries data or an error; when both or neither are set, isFailure and
 * isSuccessful are both false.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseResponseSync<DATA>(
    val id: Int = -1,
    val data: DATA? = null,
    val error: ErrorResponseSync? = null,
) {

    val isFailure get() = error != null && data == null
    val isSuccessful get() = error == null && data != null
}
