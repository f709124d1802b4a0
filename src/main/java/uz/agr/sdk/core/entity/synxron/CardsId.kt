/*
 * Links a record id and a user id to a string card id.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardsId(
    val id: Int,
    val user_id: Int,
    val card_id: String
)
