/*
 * User record with id, name, role, status and an optional card list.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserCards(
    val id: Int,
    val username: String,
    val role: String,
    val status: Int,
    val cards: List<CardsId>?
)
