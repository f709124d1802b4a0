/*
 * Receives a loaded list of BKM cards, shows it through the presenter's view, then switches the
 * empty state on or off depending on whether the list is empty.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

internal class BKMCardsListConsumer<T>(private val presenter: BKMCardsListPresenter) : Consumer<List<BKMCard>> {
    override fun accept(it: List<BKMCard>) {
        presenter.apply {
            viewState.showCards(true, it)
            // An empty list still reaches showCards first, and then showEmptyState gets true.
            showEmptyState(it.isEmpty())
        }
    }
}
