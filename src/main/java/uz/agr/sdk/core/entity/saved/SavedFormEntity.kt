package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonClass

/**
 * Every field is required and non-null. vendorForm is a string-to-string map.
 */
@JsonClass(generateAdapter = true)
class SavedFormEntity(
    val vendorId: String,
    val name: String,
    val logo: String,
    val title: String,
    val account: String,
    val vendorForm: Map<String, String>,
)
