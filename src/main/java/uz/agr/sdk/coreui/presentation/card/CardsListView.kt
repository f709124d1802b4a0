/*
 * Declares the commands a presenter sends to a card-list screen. Moxy keeps the latest call of
 * each method and replays it when the view reattaches, except showMessage and
 * showDeleteCardConfirmDialog, which run only once.
 */
package uz.agr.sdk.coreui.presentation.card

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CardsListView: MvpView{

    fun showEmptyProgress(show: Boolean)
    fun showEmptyNoCardsView(show: Boolean)
    fun showEmptyError(show: Boolean, message: String?)

    fun showRefreshProgress(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    /**
     * cards defaults to an empty list, so hiding the list needs no data.
     */
    fun showCards(show: Boolean, cards: List<CardInfo> = emptyList())

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteCardConfirmDialog(cardNumber: String)
}
