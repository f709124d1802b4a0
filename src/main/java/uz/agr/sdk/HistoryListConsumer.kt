/*
 * Receives the user's card ids for history and stores them on the presenter. It then either
 * reloads history or shows the no-cards empty state and stops the progress indicator.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.history.HistoryListPresenter

class HistoryListConsumer(
    private val presenter: HistoryListPresenter
) : Consumer<List<String>> {
    override fun accept(t: List<String>) {
        this.presenter.cardsIdsList = t
        if (t.isNotEmpty()) {
            this.presenter.reloadHistory()
            // Set only after reloadHistory returns, so anything reloadHistory reads synchronously
            // still sees the previous value.
            this.presenter.pendingReload = true
        } else {
            presenter.viewState.showEmptyNoCardsView(true)
            presenter.viewState.showEmptyProgress(false)
        }
    }
}
