/*
 * Backs the monitoring settings screen. It turns history monitoring on or off through
 * HistoryInteractor and lets the user pick one card or all cards and a date range. On apply it
 * either finishes the flow or exits and publishes the results. onFirstViewAttach must run first,
 * because it copies the current HistoryFilterStore state into the lateinit fields that
 * updateDates, showPeriodPicker and applySettings read. Card choices arrive through
 * CardSelectionRelays, and once monitoringInfo holds a server reply, applySettings uses it instead
 * of the injected monitoringStatus.
 */
package uz.agr.sdk.presentation.history.settings

import java.text.DateFormat
import java.util.Date

import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.CardHistoryFilter
import uz.agr.sdk.CardSelectionRelays
import uz.agr.sdk.DatePeriodView
import uz.agr.sdk.HistoryFilterStore
import uz.agr.sdk.MonitoringInfoRelay
import uz.agr.sdk.R
import uz.agr.sdk.core.di.MonitoringStatus
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.HistoryInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.isSameDay
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
internal class MonitoringSettingsPresenter @Inject constructor(
        private val interactor: HistoryInteractor,
        private val errorHandler: ErrorHandler,
        val router: FlowRouter,
        val resourceManager: ResourceManager,
        private val monitoringFiltersController: HistoryFilterStore,
        private val monitoringStateController: MonitoringInfoRelay,
        private val selectCardController: CardSelectionRelays,
        private val cardList: CardInteractor,
        @PhoneNumber private val phoneNumber: String,
        @MonitoringStatus val monitoringStatus: PrimitiveWrapper<Boolean>
) : BasePresenter<DatePeriodView>() {

    /**
     * Null means all cards. It is set from the stored filter, from the card relays, or by
     * loadCards when that picks a card.
     */
    private var selectedCard: CardInfo? = null
    /**
     * Last reply from a status change. It stays null until changeMonitoringStatus succeeds.
     */
    private var monitoringInfo: MonitoringInfo? = null
    /**
     * Card ids for the next filter: empty after the all-cards choice, or exactly one id after a
     * single card is picked.
     */
    private lateinit var cardsIdsList: MutableList<String>
    private lateinit var monitoringFilter: CardHistoryFilter
    private lateinit var beginDate: Date
    private lateinit var endDate: Date

    fun changeMonitoringStatus(monitoringStatus: Boolean) {
        // On success the switch and the filter form follow the server's isEnabled value. On
        // failure the switch is set back to the opposite of the requested state.
        interactor.monitoringStatusChange(phoneNumber, monitoringStatus)
                .doOnSubscribe { viewState.showHorizontalProgressBar(true) }
                .doAfterTerminate { viewState.showHorizontalProgressBar(false) }
                .subscribe({ monitoringInfo ->
                    this.monitoringInfo = monitoringInfo
                    viewState.checkMonitoring(monitoringInfo.isEnabled())
                    viewState.showFilterForm(monitoringInfo.isEnabled())
                }, { error ->
                    viewState.checkMonitoring(!monitoringStatus)
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                }).connect()
    }

    private fun updateCardLabel() {
        if (selectedCard == null) {
            viewState.showSelectedCard(resourceManager.getString(R.string.agr_all_cards))
        } else {
            viewState.showSelectedCard(selectedCard!!.pan.formatToMaskedCardPan())
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The filter fields are filled only if the state stream emits during subscribe, because
        // the subscription is disposed straight away. The lateinit fields read later depend on
        // that emission.
        monitoringFiltersController.state
                .subscribe { filter ->
                    monitoringFilter = filter
                    cardsIdsList = filter.cardIds.toMutableList()
                    selectedCard = filter.cardInfo
                    beginDate = filter.beginDate
                    endDate = filter.endDate
                }
                .dispose()
        selectCardController.cardStream
                .subscribe { card ->
                    selectedCard = card
                    // Picking one card narrows the id list to that card's id alone.
                    cardsIdsList.clear()
                    cardsIdsList.add(card.id)
                    updateCardLabel()
                }.connect()

        selectCardController.booleanStream
                .subscribe { isAll ->
                    selectedCard = null
                    cardsIdsList.clear()
                    updateCardLabel()
                }.connect()
        updateCardLabel()
        updateDates()
        // The switch and the filter form start from the injected status, before any server reply
        // arrives.
        viewState.checkMonitoring(monitoringStatus.value)
        viewState.showFilterForm(monitoringStatus.value)

    }

    private fun updateDates() {
        // Both dates are formatted in the default locale's medium style.
        val dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(beginDate)
        viewState.showFromDate(dateText)
        val dateText2 = DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate)
        viewState.showToDate(dateText2)
    }

    fun loadCards(monitoringStatus: Boolean) {
        cardList.getAllCards()
                .doOnSubscribe { viewState.showHorizontalProgressBar(true) }
                .doAfterTerminate { viewState.showHorizontalProgressBar(false) }
                .subscribe({ cards ->
                    if (cards.isNotEmpty()) {
                        // An empty card list does nothing. Otherwise the first card whose balance
                        // exceeds 1200 after toTiyin is chosen. Only selectedCard changes here;
                        // cardsIdsList and the card label keep their values.
                        val cardWithMonitoring = cards.filter {
                            it.balance > 1200.toTiyin()
                        }
                        if (cardWithMonitoring.isNotEmpty()) {
                            selectedCard = cardWithMonitoring[0]
                            changeMonitoringStatus(monitoringStatus)
                        } else {
                            // With no card above the threshold, the switch is flipped back to the
                            // opposite of the request.
                            viewState.showMessage(resourceManager.getString(R.string.agr_not_emough_money))
                            viewState.checkMonitoring(!monitoringStatus)
                        }
                    }
                }, { error ->
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                }).connect()
    }

    /**
     * Takes the range picked in the date dialog; it reaches the history only on apply.
     */
    fun setPeriod(beginDate: Date, endDate: Date) {
        this.beginDate = beginDate
        this.endDate = endDate
        updateDates()
    }

    fun showPeriodPicker(period: Boolean) {
            // The period flag is passed through unchanged, together with the current range.
            viewState.showDatePickerDialog(beginDate, endDate, period)
    }

    fun applySettings() {
        // Monitoring counts as off when the last reply says disabled, or when there is no reply
        // and the injected status is false. In that case the whole flow is finished.
        if ((monitoringInfo != null && !monitoringInfo!!.isEnabled())
                || (monitoringInfo == null && !monitoringStatus.value)) {
            router.finishFlow()
            return
        }
        // Otherwise the screen exits, and the results below are published after leaving.
        router.exit()
        // A reply exists while the injected status was false, meaning monitoring was switched on
        // on this screen, so the new info is broadcast.
        if (monitoringInfo != null && !monitoringStatus.value) {
            monitoringStateController.monitoringRelay.accept(monitoringInfo!!)
        }
        // The filter is republished unless nothing changed. For example, dates on the same
        // calendar days as the stored filter plus an equal id list skip it. When monitoring was
        // just switched on, the first clause is false, so the filter is always sent.
        if ((monitoringInfo == null || monitoringStatus.value)
                && beginDate.isSameDay(monitoringFilter.beginDate)
                && endDate.isSameDay(monitoringFilter.endDate)
                && cardsIdsList == monitoringFilter.cardIds) {
            return
        }
        monitoringFiltersController
                .stateRelay
                .accept(CardHistoryFilter(cardsIdsList, beginDate, endDate, selectedCard))

    }
}
