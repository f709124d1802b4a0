/*
 * Holds a device name, serialized under the key "name", and a string SDK version.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSync(
    @Json(name = "name") val deviceName: String,
    val sdk_version: String)
