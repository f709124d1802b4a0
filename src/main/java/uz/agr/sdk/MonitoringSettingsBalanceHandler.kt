/*
 * Ignores the incoming message and shows the not-enough-money resource string instead. Then passes
 * the inverse of balanceEnough to checkMonitoring.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.history.settings.MonitoringSettingsPresenter

internal class MonitoringSettingsBalanceHandler(
    private val presenter: MonitoringSettingsPresenter,
    private val balanceEnough: Boolean
) : (String) -> Unit {
    override fun invoke(message: String) = with(presenter) {
        viewState.showMessage(resourceManager.getString(R.string.agr_not_emough_money))
        viewState.checkMonitoring(!balanceEnough)
    }
}
