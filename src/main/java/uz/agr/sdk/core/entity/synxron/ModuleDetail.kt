/*
 * Holds a module's identifier and name, both as strings, as one JSON object.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModuleDetail(
        val module_id: String,
        val module_name: String)
