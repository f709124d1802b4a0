/*
 * Clears the history presenter's item list when invoked, and ignores the message argument.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.history.HistoryListPresenter

internal class HistoryClearAction(val owner: HistoryListPresenter.HistoryListCallback): Function1<String, Unit> {
    override fun invoke(message: String) {
        owner.presenter.items.clear()
    }
}
