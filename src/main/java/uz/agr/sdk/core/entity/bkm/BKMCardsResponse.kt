/*
 * Holds a list of BKMCard values, mapped to the JSON key "cards".
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class BKMCardsResponse(val cards: List<BKMCard>)
