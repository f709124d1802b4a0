/*
 * Response model wrapping one nested Card whose only field is an account string.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class BKMDeleteCardResponse(val card: Card) {
    @JsonClass(
        generateAdapter = true
    )
    class Card(val account: String)
}
