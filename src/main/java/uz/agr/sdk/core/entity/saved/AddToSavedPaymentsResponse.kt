/*
 * Response with one required integer id, read from the id key.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToSavedPaymentsResponse(
    val id: Int,
)
