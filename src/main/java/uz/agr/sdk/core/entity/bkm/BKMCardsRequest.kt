/*
 * Carries phoneNumber, which Moshi writes and reads under the key phone.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BKMCardsRequest(@Json(name = "phone") val phoneNumber: String)
