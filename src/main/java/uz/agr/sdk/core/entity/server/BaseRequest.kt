/*
 * Outgoing call envelope that pairs an id and a method name with typed params.
 */
package uz.agr.sdk.core.entity.server

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseRequest<DATA>(
    val id: Int,
    val method: String,
    val params: DATA,
)
