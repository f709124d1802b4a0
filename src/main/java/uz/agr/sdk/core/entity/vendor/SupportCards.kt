/*
 * Holds a payment system id and its bin string, both required by Moshi.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SupportCards(
    val payment_id: Int,
    val bin: String
)
