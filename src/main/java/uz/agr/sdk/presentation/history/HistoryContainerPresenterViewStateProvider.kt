/*
 * Gives Moxy a new HistoryContainerViewState each time the history container presenter's view
 * state is requested.
 */
package uz.agr.sdk.presentation.history

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.HistoryContainerViewState

open class `HistoryContainerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HistoryContainerViewState()
}
