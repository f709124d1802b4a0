/*
 * Returns a new HistoryViewState from every getViewState call, as the view state Moxy uses for
 * this screen.
 */
package uz.agr.sdk.presentation.history

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.HistoryViewState

class `HistoryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HistoryViewState()
    }
}
