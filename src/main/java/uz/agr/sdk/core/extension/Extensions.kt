/*
 * Serializes a BaseRequest to JSON with a Moshi adapter parameterized by its reified payload type,
 * and maps Boolean to 1 or 0.
 */
package uz.agr.sdk.core.extension

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import uz.agr.sdk.core.entity.server.BaseRequest

inline fun <reified DATA : Any> BaseRequest<DATA>.toJson(moshi: Moshi): String {
    return moshi.adapter<BaseRequest<*>>(
        Types.newParameterizedType(BaseRequest::class.java, DATA::class.java)
    ).toJson(this)
}

fun Boolean.toInt() = if(this) 1 else 0
