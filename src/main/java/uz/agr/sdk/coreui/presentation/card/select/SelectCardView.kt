/*
 * Defines the commands for a card selection list with empty, error, refresh and content states.
 * All are replayed in their latest form when the view reattaches, and showCards defaults to an
 * empty list.
 */
package uz.agr.sdk.coreui.presentation.card.select

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SelectCardView: MvpView{

    fun showEmptyProgress(show: Boolean)
    fun showEmptyNoCardsView(show: Boolean)
    fun showEmptyError(show: Boolean, message: String?)

    fun showRefreshProgress(show: Boolean)

    fun showCards(show: Boolean, cards: List<CardInfo> = emptyList())
}
