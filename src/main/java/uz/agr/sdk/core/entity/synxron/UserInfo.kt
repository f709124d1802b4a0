/*
 * User record read from JSON, where devices and cards are both required and the "username" key
 * maps to userName.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class UserInfo(
    val id: Int,
    @Json(name = "username")
    val userName: String,
    val role: String,
    val status: Int,
    val devices: List<DeviceList>,
    val cards: List<CardsId>
)
