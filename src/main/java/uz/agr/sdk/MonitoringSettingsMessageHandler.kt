/*
 * Shows each incoming message unchanged through the monitoring settings presenter's view state.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.history.settings.MonitoringSettingsPresenter

internal class MonitoringSettingsMessageHandler(
    private val presenter: MonitoringSettingsPresenter
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }
}
