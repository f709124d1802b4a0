/*
 * Handles a loaded card list for selection. The cards are always shown first; an empty list then
 * shows the no-cards view, and a non-empty list calls refreshCards(false).
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.card.select.SelectCardPresenter

class SelectCardConsumer<T>(private val presenter: SelectCardPresenter) : Consumer<List<CardInfo>> {

    override fun accept(cards: List<CardInfo>) {
        presenter.apply {
            viewState.showCards(true, cards)
            if (cards.isEmpty())
                viewState.showEmptyNoCardsView(true)
            else
                refreshCards(false)
        }
    }
}
