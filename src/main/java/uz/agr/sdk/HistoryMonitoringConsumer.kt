/*
 * Stores each monitoring info on the presenter and restarts the flow chain at the monitoring
 * settings screen when the status is "off".
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.presentation.history.HistoryContainerPresenter

class HistoryMonitoringConsumer(private val presenter: HistoryContainerPresenter) : Consumer<MonitoringInfo> {

    override fun accept(info: MonitoringInfo?) {
        presenter.monitoringInfo = info

        // A null info or any other status only updates the stored value.
        when (info?.status) {
            "off" ->
                presenter.flowRouter.newChain(MonitoringSettingsScreen(false))
        }
    }

}
