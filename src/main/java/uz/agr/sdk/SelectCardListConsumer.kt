/*
 * Passes the loaded cards to showCards even when the list is empty. It then shows the no-cards
 * view for an empty list, or otherwise calls refreshCards(false).
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.history.SelectCardPresenter

class SelectCardListConsumer(private val presenter: SelectCardPresenter) : Consumer<List<CardInfo>> {

    override fun accept(data: List<CardInfo>) {
        presenter.viewState.showCards(true, data)
        if (data.isEmpty()) {
            presenter.viewState.showEmptyNoCardsView(true)
        } else {
            presenter.refreshCards(false)
        }
    }
}
