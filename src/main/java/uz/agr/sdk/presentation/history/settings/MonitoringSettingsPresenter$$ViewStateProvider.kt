/*
 * Supplies Moxy with a new MonitoringHistoryViewState, which records the commands that
 * MonitoringSettingsPresenter sends to DatePeriodView.
 */
package uz.agr.sdk.presentation.history.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.MonitoringHistoryViewState

internal class `MonitoringSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MonitoringHistoryViewState()
}
