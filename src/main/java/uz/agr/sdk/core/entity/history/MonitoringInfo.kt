/*
 * Holds the monitoring status, paid flag and expire value; it counts as enabled only when status
 * is exactly "on".
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MonitoringInfo(
    val status: String,
    val paid: Boolean,
    val expire: Long
) {
    fun isEnabled(): Boolean {
        return status == "on"
    }
}
