package uz.agr.sdk.core.entity.sms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Result of a resend: {"data": {"time_out": int}}; time_out is the new code lifetime in seconds.
 */
@JsonClass(generateAdapter = true)
class ResendSmsResponse(
    val data: Data
) {

    @JsonClass(generateAdapter = true)
    class Data(
        @Json(name = "time_out")
        val timeOut: Int
    )
}
