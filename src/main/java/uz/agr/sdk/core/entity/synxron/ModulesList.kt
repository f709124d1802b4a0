/*
 * Groups a ModuleDetail list with an id, a status and the created_at and updated_at integers;
 * timeUpdateLocal defaults to the current epoch milliseconds when the constructor gets no value.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModulesList(
    val id: Int,
    val company_id: String,
    val name: String,
    val status: Int,
    val created_at: Int,
    val updated_at: Int,
    val modules: List<ModuleDetail>,
    val timeUpdateLocal: Long? = System.currentTimeMillis()
)
