/*
 * Keeps the history screen's header in step with the filter. It listens to the filter store and
 * the monitoring relay, loads all card ids, and then fetches monitoring info and totals for those
 * cards. Totals reset to zero and reload on each filter change, but only after the card-id request
 * has succeeded.
 */
package uz.agr.sdk.presentation.history

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.CardHistoryFilter
import uz.agr.sdk.HistoryContainerView
import uz.agr.sdk.HistoryFilterStore
import uz.agr.sdk.MonitoringInfoRelay
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.history.HistoryRequest
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.core.entity.history.MonitoringInfoRequest
import uz.agr.sdk.core.model.interactor.HistoryInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter

@InjectViewState
class HistoryContainerPresenter @Inject constructor(
    private val historyInteractor: HistoryInteractor,
    val flowRouter: FlowRouter,
    private val monitoringFiltersController: HistoryFilterStore,
    private val monitoringStateController: MonitoringInfoRelay,
    @PhoneNumber private val phoneNumber: String
) : BasePresenter<HistoryContainerView>() {

    /**
     * False until the card ids load, so earlier filter emissions are only stored and trigger no
     * request.
     */
    private var reloadOnFilter: Boolean = false
    private lateinit var monitoringFilter: CardHistoryFilter
    private lateinit var cardsIdsList: List<String>
    /**
     * Overwritten by both the relay stream and loadMonitoringInfo, so whichever value arrives last
     * is kept.
     */
    var monitoringInfo: MonitoringInfo? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Zero totals are shown until the first total request succeeds.
        viewState.showTotal(0, 0)

        connect(
            monitoringFiltersController.state.subscribe({
                this.monitoringFilter = it

                if (reloadOnFilter) {
                    viewState.showTotal(0, 0)
                    loadTotalAmount()
                }
            })
        )

        connect(
            monitoringStateController.monitoringStream.subscribe({
                this.monitoringInfo = it
            })
        )

        // A null list loads nothing but still enables reloading on filter changes, and failures
        // are ignored.
        connect(historyInteractor.getAllCardsIds()
            .subscribe({ list ->
                reloadOnFilter = true

                list?.let {
                    cardsIdsList = it
                    loadMonitoringInfo()
                    loadTotalAmount()
                }
            }, {})
        )

    }

    private fun loadMonitoringInfo() {
        connect(historyInteractor.getMonitoringInfo(MonitoringInfoRequest(cardsIdsList, phoneNumber))
            .subscribe({
                this.monitoringInfo = it
                viewState.showMonitoring(it)
            }, {})
        )

    }

    private fun loadTotalAmount() {
        // An empty filter card list means all of the user's cards. Filter dates are converted from
        // milliseconds to whole seconds, so 90500 becomes 90.
        val cardsIds = if (monitoringFilter.cardIds.isEmpty()) cardsIdsList else monitoringFilter.cardIds
        val beginSec = monitoringFilter.beginDate.time / 1000
        val endSec = monitoringFilter.endDate.time / 1000

        connect(historyInteractor.getTotalAmount(HistoryRequest(cardsIds, beginSec.toString(), endSec.toString(), 0, 1, 2, phoneNumber))
            .subscribe({
                // Both totals are shown negated, so a total credit of -500 is displayed as 500.
                viewState.showTotal(-it.totalCredit, -it.totalDebit)
            }, {})
        )
    }

}
