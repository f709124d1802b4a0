/*
 * Request body carrying only a phone number, sent under the key phone.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSavedPaymentsRequest(
    @Json(name = "phone")
    val phoneNumber: String,
)
