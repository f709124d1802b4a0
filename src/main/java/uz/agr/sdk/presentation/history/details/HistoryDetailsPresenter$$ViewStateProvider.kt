/*
 * Supplies Moxy with a new HistoryDetailsViewState, which records the view commands that
 * HistoryDetailsPresenter issues.
 */
package uz.agr.sdk.presentation.history.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.HistoryDetailsViewState

internal class `HistoryDetailsPresenter$$ViewStateProvider`() : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HistoryDetailsViewState()
}
