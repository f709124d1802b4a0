package uz.agr.sdk.ui.history

import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.PhoneNumberFlowScreen
import uz.agr.sdk.R
import uz.agr.sdk.RangePickerDialog
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.history.HistoryContainerFragment
import uz.agr.sdk.ui.history.HistoryListFragment
import uz.agr.sdk.ui.history.details.HistoryDetailsFragment
import uz.agr.sdk.ui.history.settings.MonitoringSettingsFragment
import uz.agr.sdk.ui.history.settings.cards.MonitoringSelectCardFragment

/** Screen 5 (history, totals, monitoring settings, details) against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryFlowTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /** The recipient's expiry goes in the processing's YYMM order, as p2p_info gives it to the SDK. */
    private fun transfer(fromPan: String, fromExpiry: String, toPan: String, toExpiry: String, amount: Long = 1_000_000) {
        val reply = host.rpc("pam.remittance_p2p", """{"sender_card_number":"$fromPan","sender_card_expire":"$fromExpiry",
            "recipient_card_number":"$toPan","recipient_card_expire":"${toExpiry.substring(2) + toExpiry.substring(0, 2)}","amount":"$amount"}""")
        assertTrue(reply, reply.contains("bank_transaction_id"))
    }

    private fun incoming() = transfer(OTHER_PAN, OTHER_EXPIRY, PAN, EXPIRY)
    private fun outgoing(amount: Long = 1_000_000) = transfer(PAN, EXPIRY, THIRD_PAN, THIRD_EXPIRY, amount)

    private fun monitoringOn(card: CardInfo) {
        host.rpc("pam.set_monitoring", """{"card_ids":["${card.id}"],"phone":"$PHONE","status":"on"}""")
    }

    /** The page of the history pager: incoming (onlyCredit) or outgoing. */
    private fun page(incoming: Boolean): HistoryListFragment =
        host.shown<HistoryContainerFragment>()!!.childFragmentManager.fragments
            .filterIsInstance<HistoryListFragment>().first { it.requireArguments().getBoolean("arg_only_credit") == incoming }

    private fun rows(incoming: Boolean): List<String> {
        val list = page(incoming).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvMerchantName)?.text?.toString() }
    }

    private fun openHistory() {
        host.open(PhoneNumberFlowScreen(PHONE))
        host.waitUntil("the history tabs") { host.shown<HistoryContainerFragment>()?.view != null }
    }

    /** Opens the history of a phone whose monitoring is off: the settings screen opens over it. */
    private fun openHistoryWithMonitoringOff() {
        host.open(PhoneNumberFlowScreen(PHONE))
        host.waitUntil("the settings screen") { host.shown<MonitoringSettingsFragment>()?.view != null }
    }

    private fun openSettings() {
        val toolbar = host.shown<HistoryContainerFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.settingsAction, 0)
        host.waitUntil("the settings screen") { host.shown<MonitoringSettingsFragment>()?.view != null }
    }

    @Test
    fun theTabsListIncomingAndOutgoingPayments() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        incoming()
        outgoing()

        openHistory()

        host.waitUntil("the outgoing page") { rows(false) == listOf("Transfer to KARIMOVA NODIRA") }
        host.waitUntil("the incoming page") { rows(true) == listOf("Transfer from TOSHMATOV BOBUR") }
        assertEquals(1, host.shown<HistoryContainerFragment>()!!.requireView().findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
    }

    @Test
    fun theNextPageLoadsWhenTheListNearsItsEndAndAsksForTheFollowingOffset() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        repeat(32) { outgoing(100_000) }

        openHistory()
        val list = { page(false).requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        // Page 0 holds 30 payments: one spacer, one date header, 30 rows and the closing spacer.
        host.waitUntil("the first page") { list().adapter?.itemCount == 33 }

        list().scrollToPosition(list().adapter!!.itemCount - 10)
        host.waitUntil("the second page (offset 1)") { list().adapter?.itemCount == 35 }
    }

    @Test
    fun pullToRefreshShowsNewPayments() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        outgoing()
        openHistory()
        host.waitUntil("the first payment") { rows(false).size == 1 }

        outgoing()
        val swipe = page(false).requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        host.waitUntil("both payments") { rows(false).size == 2 }
    }

    @Test
    fun theTabsShowTheTotalsNegatedAsThePresenterGivesThem() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        incoming()
        outgoing()

        openHistory()

        val fragment = host.shown<HistoryContainerFragment>()!!
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)
        val price = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tvPrice).text.toString() }
        val uzs = fragment.getString(R.string.agr_uzs)
        // Server totals: 10,000 UZS received, 10,050 UZS spent (with the commission).
        host.waitUntil("the totals") { price(1) != "${0L.formattedMoney(false)} $uzs" }
        assertEquals("+${1_000_000L.formattedMoney(false)} $uzs", price(0))
        assertEquals("-${1_005_000L.formattedMoney(false)} $uzs", price(1))
    }

    @Test
    fun monitoringThatIsOffOpensTheSettings() {
        host.saveCard(PHONE, PAN, EXPIRY)

        openHistoryWithMonitoringOff()

        assertFalse(host.activity.findViewById<CheckBox>(R.id.cbMonitoring).isChecked)
    }

    @Test
    fun turningMonitoringOnAsksTheServerAndShowsTheFilter() {
        host.saveCard(PHONE, PAN, EXPIRY)
        openHistoryWithMonitoringOff()

        host.activity.findViewById<CheckBox>(R.id.cbMonitoring).performClick()

        host.waitUntil("monitoring on") {
            host.activity.findViewById<CheckBox>(R.id.cbMonitoring).isChecked && host.visible(host.activity.findViewById(R.id.filterForm))
        }
        assertTrue(host.rpc("pam.monitoring_info", """{"card_ids":[],"phone":"$PHONE"}""").contains("\"status\":\"on\""))
    }

    @Test
    fun monitoringNeedsACardWithMoreThan1200Sum() {
        // The card is left with 515 UZS before it is saved.
        transfer(PAN, EXPIRY, THIRD_PAN, THIRD_EXPIRY, 49_700_000)
        host.saveCard(PHONE, PAN, EXPIRY)
        val messages = mutableListOf<SystemMessage>()
        host.scope.getInstance(SystemMessageNotifier::class.java).notifier.subscribe { messages.add(it) }
        openHistoryWithMonitoringOff()

        host.activity.findViewById<CheckBox>(R.id.cbMonitoring).performClick()

        host.waitUntil("the message") { messages.isNotEmpty() }
        assertEquals(host.activity.getString(R.string.agr_not_emough_money), messages.single().text)
        assertFalse(host.activity.findViewById<CheckBox>(R.id.cbMonitoring).isChecked)
        assertTrue(host.rpc("pam.monitoring_info", """{"card_ids":[],"phone":"$PHONE"}""").contains("\"status\":\"off\""))
    }

    @Test
    fun aPeriodWithoutPaymentsEmptiesTheListsOnApply() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        outgoing()
        openHistory()
        host.waitUntil("the payment") { rows(false).size == 1 }
        openSettings()

        host.activity.findViewById<TextView>(R.id.tvFromDate).performClick()
        host.idle()
        val picker = host.shown<MonitoringSettingsFragment>()!!.childFragmentManager.fragments.filterIsInstance<RangePickerDialog>().single()
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        picker.requireView().findViewById<DatePicker>(R.id.mdtp_start_date_picker).updateDate(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], 1)
        picker.requireView().findViewById<DatePicker>(R.id.mdtp_end_date_picker).updateDate(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], 2)
        picker.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
        host.idle()
        host.activity.findViewById<View>(R.id.btnApply).performClick()

        host.waitUntil("the empty list") {
            host.shown<MonitoringSettingsFragment>() == null && rows(false).isEmpty() &&
                host.visible(page(false).requireView().findViewById(R.id.zeroLayout))
        }
    }

    @Test
    fun theCardFilterPickerSetsTheCardLabel() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        openHistory()
        openSettings()
        assertEquals(host.activity.getString(R.string.agr_all_cards), host.activity.findViewById<TextView>(R.id.tvSelectedCard).text.toString())

        host.activity.findViewById<TextView>(R.id.tvSelectedCard).performClick()
        host.waitUntil("the card picker") {
            host.shown<MonitoringSelectCardFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1
        }
        host.shown<MonitoringSelectCardFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()

        host.waitUntil("the settings again") { host.shown<MonitoringSettingsFragment>()?.view != null && host.shown<MonitoringSelectCardFragment>() == null }
        assertEquals(card.pan.formatToMaskedCardPan(), host.activity.findViewById<TextView>(R.id.tvSelectedCard).text.toString())
    }

    @Test
    fun aPaymentOpensItsDetails() {
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        monitoringOn(card)
        outgoing()
        openHistory()
        host.waitUntil("the payment") { rows(false).size == 1 }

        page(false).requireView().findViewById<RecyclerView>(R.id.recyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.tvMerchantName) != null }.performClick()
        }

        host.waitUntil("the details") {
            host.shown<HistoryDetailsFragment>()?.view?.findViewById<TextView>(R.id.tvMerchantName)?.text?.isNotEmpty() == true
        }
        val details = host.shown<HistoryDetailsFragment>()!!.requireView()
        assertEquals("Transfer to KARIMOVA NODIRA", details.findViewById<TextView>(R.id.tvMerchantName).text.toString())
        assertEquals(details.context.getString(R.string.agr_hd_pay_success), details.findViewById<TextView>(R.id.tvPayStatus).text.toString())
    }

    companion object {
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRY = "1228"
        const val OTHER_PAN = "9860100120023003"
        const val OTHER_EXPIRY = "0329"
        const val THIRD_PAN = "8600432100001111"
        const val THIRD_EXPIRY = "0627"
    }
}
