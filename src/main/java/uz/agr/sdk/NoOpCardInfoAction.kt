/*
 * Card-and-index callback that does nothing with either argument.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo

internal object NoOpCardInfoAction : (CardInfo, Int) -> Unit {

    override fun invoke(cardInfo: CardInfo, index: Int) {
    }
}
