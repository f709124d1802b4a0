/*
 * Pairs AuthSync credentials with a DeviceSync record; both are required for JSON.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseDevice(
    val auth: AuthSync,
    val device: DeviceSync
)
