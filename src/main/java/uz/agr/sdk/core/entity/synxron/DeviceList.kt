/*
 * Holds one device record: two integer ids, device id and type strings, and an integer SDK
 * version.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceList(
    val id: Int,
    val user_id: Int,
    val device_id: String,
    val device_type: String,
    val sdk_version: Int,
)
