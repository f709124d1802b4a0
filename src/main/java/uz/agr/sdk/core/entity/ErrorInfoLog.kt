/*
 * Describes one error log entry made of eight strings and three Longs, all required and non-null,
 * with no default values.
 */
package uz.agr.sdk.core.entity

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorInfoLog(

    @SerializedName("app_version")
    val version: String,

    @SerializedName("app_version_type")
    val appType: String,

    @SerializedName("operation_system")
    val operatingSystem: String,

    @SerializedName("os_version")
    val androidVersion: String,

    @SerializedName("method")
    val method: String,

    @SerializedName("params")
    val params: String,

    @SerializedName("server_name")
    val serverName: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("time")
    val time: Long,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("updated_at")
    val updatedAt: Long,
)
