/*
 * Bundles card IDs, a begin and end date, and optional CardInfo.
 */
package uz.agr.sdk

import java.util.Date
import uz.agr.sdk.core.entity.card.CardInfo

class CardHistoryFilter(
    val cardIds: List<String>,
    val beginDate: Date,
    val endDate: Date,
    val cardInfo: CardInfo? = null
)
