/*
 * Response wrapping the list of saved payments under the vendors key.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSavedPaymentsResponse(
    val vendors: List<SavedPayment>,
)
