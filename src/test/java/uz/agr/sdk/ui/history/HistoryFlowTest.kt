/*
 * Drives the history screens through SdkFlowHost. Payments are first made on host.server with raw
 * rpc transfers, and then the tests wait for the pager's pages, tab totals, details and monitoring
 * settings. openHistory turns monitoring on at the server, so the tabs open.
 * openSettingsOfMonitoringOff leaves monitoring off, so the settings open instead. page picks the
 * incoming or outgoing HistoryListFragment by its arg_only_credit argument. rows keeps only the
 * list children that carry a merchant name. monitoringStatus reads the server's state back to
 * check what the settings sent.
 */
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.RangePickerDialog
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.history.details.HistoryDetailsFragment
import uz.agr.sdk.ui.history.settings.MonitoringSettingsFragment
import uz.agr.sdk.ui.history.settings.cards.MonitoringSelectCardFragment

/** Screen 5 (history: tabs and totals, details, monitoring settings) from AGRBilling's intent, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class HistoryFlowTest {

    /**
     * Each test gets its own host, because JUnit creates a fresh instance of the class for every
     * test method.
     */
    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /** Another client's transfer, the recipient's expiry in the processing's YYMM order. */
    private fun transfer(from: String, fromExpiry: String, to: String, toYymm: String, amount: Long = 1_000_000) = check(host.rpc(
        "pam.remittance_p2p", """{"sender_card_number":"$from","sender_card_expire":"$fromExpiry","recipient_card_number":"$to",
            "recipient_card_expire":"$toYymm","amount":"$amount"}""").contains("bank_transaction_id"))

    /**
     * A transfer from the saved card to another card, so it lands on the outgoing page. The
     * default of 1,000,000 tiyin is 10,000 sum, and check throws unless the reply names a
     * bank_transaction_id.
     */
    private fun outgoing(amount: Long = 1_000_000) = transfer(PAN, EXPIRY, "8600432100001111", "2706", amount)

    /** The history of the phone's saved card, with monitoring on. */
    private fun openHistory() {
        // The card is saved first so that its server id can be passed to set_monitoring.
        val card = host.saveCard(PHONE, PAN, EXPIRY)
        // Monitoring is on at the server before the screen opens, which makes the history open on
        // its tabs rather than on the settings.
        host.rpc("pam.set_monitoring", """{"card_ids":["${card.id}"],"phone":"$PHONE","status":"on"}""")
        host.open(AGRBilling.createHistoryIntent(host.app, PHONE))
        host.waitUntil("the history tabs") { host.shown<HistoryContainerFragment>()?.view != null }
    }

    /** The page of the history pager: incoming (onlyCredit) or outgoing. */
    private fun page(incoming: Boolean): View = host.shown<HistoryContainerFragment>()!!.childFragmentManager.fragments
        .filterIsInstance<HistoryListFragment>().first { it.requireArguments().getBoolean("arg_only_credit") == incoming }.requireView()

    /**
     * The incoming argument defaults to false, so calls without arguments read the outgoing page.
     */
    private fun list(incoming: Boolean = false) = page(incoming).findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Only children currently laid out are read, so these are the visible rows. Spacers and date
     * headers have no tvMerchantName and are dropped.
     */
    private fun rows(incoming: Boolean = false): List<View> =
        list(incoming).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvMerchantName) != null } }

    private fun names(incoming: Boolean = false) = rows(incoming).map { it.findViewById<TextView>(R.id.tvMerchantName).text.toString() }

    private fun text(id: Int) = host.activity.findViewById<TextView>(id).text.toString()

    private fun monitoringBox() = host.activity.findViewById<CheckBox>(R.id.cbMonitoring)

    /** The toolbar's settings, once the history knows the monitoring is on (the settings open on what it knows). */
    private fun openSettings() {
        host.waitUntil("the monitoring info") { host.shown<HistoryContainerFragment>()!!.presenter.monitoringInfo?.isEnabled() == true }
        // The settings menu action is fired by its id, as a toolbar tap would.
        host.shown<HistoryContainerFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settingsAction, 0)
        host.waitUntil("the settings screen") { host.shown<MonitoringSettingsFragment>()?.view != null }
    }

    /** The history of a phone whose monitoring is off opens its settings over the tabs. */
    private fun openSettingsOfMonitoringOff() {
        // set_monitoring is never called here, so monitoring stays off and the history opens on
        // its settings.
        host.saveCard(PHONE, PAN, EXPIRY)
        host.open(AGRBilling.createHistoryIntent(host.app, PHONE))
        host.waitUntil("the settings screen") { host.shown<MonitoringSettingsFragment>()?.view != null }
        assertFalse(monitoringBox().isChecked)
        assertFalse(host.visible(host.activity.findViewById(R.id.filterForm)))
    }

    /**
     * Takes the word in the first "status":"…" pair of the monitoring_info reply. The !! throws if
     * the reply has no status.
     */
    private fun monitoringStatus() =
        Regex("\"status\":\"(\\w+)\"").find(host.rpc("pam.monitoring_info", """{"card_ids":[],"phone":"$PHONE"}"""))!!.groupValues[1]

    @Test
    fun theTabsListTheirPaymentsUnderTheTotalsAndAPaymentOpensItsDetails() {
        // An incoming transfer to PAN, whose expiry 1228 is passed as 2812, is followed by one
        // outgoing transfer, so each page has exactly one payment.
        transfer("9860100120023003", "0329", PAN, "2812")
        outgoing()
        openHistory()

        host.waitUntil("the outgoing page") { names() == listOf("Transfer to KARIMOVA NODIRA") }
        host.waitUntil("the incoming page") { names(true) == listOf("Transfer from TOSHMATOV BOBUR") }
        val tabs = host.activity.findViewById<TabLayout>(R.id.tabLayout)
        val total = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tvPrice).text.toString() }
        // 10,000 UZS came in; 10,050 UZS went out with the commission. The outgoing tab is the one open.
        host.waitUntil("the totals") { total(0) == "+10 000  UZS" && total(1) == "-10 050  UZS" }
        // Tab 0 is the incoming tab and tab 1 the outgoing one, which the screen selects on
        // opening.
        assertEquals(1, tabs.selectedTabPosition)

        // The single outgoing row opens its details.
        rows().single().performClick()
        host.waitUntil("the details") { host.shown<HistoryDetailsFragment>()?.view != null }
        assertEquals("Transfer to KARIMOVA NODIRA", text(R.id.tvMerchantName))
        assertEquals(host.activity.getString(R.string.agr_payment_type_508), text(R.id.tvPaymentType))
        // 10,050 is the 10,000 sent plus 50 commission, shown with two decimals.
        assertEquals("- 10 050,00 UZS", text(R.id.tvAmount))
        assertEquals(host.activity.getString(R.string.agr_hd_pay_success), text(R.id.tvPayStatus))
    }

    @Test
    fun theNextPageLoadsWhenTheListNearsItsEnd() {
        // 32 payments of 100,000 tiyin, which is more than the 30 that page 0 holds.
        repeat(32) { outgoing(100_000) }
        openHistory()
        // Page 0 holds 30 payments: one spacer, one date header, 30 rows and the closing spacer.
        host.waitUntil("the first page") { list().adapter?.itemCount == 33 }

        // Scrolling to ten items before the end brings the list near enough to its end to request
        // the next page.
        list().scrollToPosition(list().adapter!!.itemCount - 10)
        // 35 is the 33 items of page 0 plus page 1's two payments, with no new date header among
        // them.
        host.waitUntil("the second page") { list().adapter?.itemCount == 35 }
    }

    @Test
    fun pullToRefreshShowsNewPayments() {
        outgoing()
        openHistory()
        // The second payment is made after this first one is listed, so it can appear only through
        // the refresh.
        host.waitUntil("the first payment") { rows().size == 1 }

        outgoing()
        val swipe = page(false).findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        // The test cannot perform a swipe gesture, so it calls onRefresh through the private
        // mListener field, as a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        host.waitUntil("both payments") { rows().size == 2 }
    }

    @Test
    fun monitoringThatIsOffOpensTheSettingsWhereTurningItOnAsksTheServer() {
        openSettingsOfMonitoringOff()

        // Ticking the box sends the request to turn monitoring on.
        monitoringBox().performClick()

        host.waitUntil("monitoring on") { monitoringBox().isChecked && host.visible(host.activity.findViewById(R.id.filterForm)) }
        // The server's own status shows that the request reached it.
        assertEquals("on", monitoringStatus())
    }

    @Test
    fun monitoringNeedsACardWithMoreThan1200Sum() {
        // The card is left with 515 UZS before it is saved.
        outgoing(49_700_000)
        // The outgoing 497,000 sum plus 0.5 % commission of 2,485 leaves 515 of 500,000 sum, under
        // the 1,200 needed. The 0.5 % matches 10,050 charged for 10,000 elsewhere in this class.
        val messages = mutableListOf<SystemMessage>()
        host.scope.getInstance(SystemMessageNotifier::class.java).notifier.subscribe { messages.add(it) }
        openSettingsOfMonitoringOff()

        monitoringBox().performClick()

        host.waitUntil("the message") { messages.isNotEmpty() }
        // The refusal arrives through the notifier, and the box goes back to unchecked.
        assertEquals(host.activity.getString(R.string.agr_not_emough_money), messages.single().text)
        assertFalse(monitoringBox().isChecked)
        // The server's status is still off, so the monitoring was never switched on there.
        assertEquals("off", monitoringStatus())
    }

    @Test
    fun aPeriodWithoutPaymentsEmptiesTheListOnApply() {
        outgoing()
        openHistory()
        host.waitUntil("the payment") { rows().size == 1 }
        openSettings()

        // The from-date field opens a RangePickerDialog as a child fragment of the settings.
        host.activity.findViewById<View>(R.id.tvFromDate).performClick()
        host.idle()
        val picker = host.shown<MonitoringSettingsFragment>()!!.childFragmentManager.fragments.filterIsInstance<RangePickerDialog>().single().requireView()
        // The 1st to 2nd of last month ends before the payment made just now, so the filtered list
        // has nothing in it.
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        picker.findViewById<DatePicker>(R.id.mdtp_start_date_picker).updateDate(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], 1)
        picker.findViewById<DatePicker>(R.id.mdtp_end_date_picker).updateDate(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], 2)
        picker.findViewById<View>(R.id.mdtp_ok).performClick()
        host.idle()
        // Apply must close the settings and reload the list for the chosen range, which shows the
        // zero layout.
        host.activity.findViewById<View>(R.id.btnApply).performClick()

        host.waitUntil("the empty list") {
            host.shown<MonitoringSettingsFragment>() == null && rows().isEmpty() && host.visible(page(false).findViewById(R.id.zeroLayout))
        }
    }

    @Test
    fun theCardPickedForTheFilterNamesIt() {
        openHistory()
        openSettings()
        // Before any pick, the filter covers all cards.
        assertEquals(host.activity.getString(R.string.agr_all_cards), text(R.id.tvSelectedCard))

        host.activity.findViewById<View>(R.id.tvSelectedCard).performClick()
        val cards = { host.shown<MonitoringSelectCardFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The picker lists one row, the only card saved for PHONE.
        host.waitUntil("the card picker") { cards()?.childCount == 1 }
        cards()!!.getChildAt(0).performClick()

        host.waitUntil("the settings again") { host.shown<MonitoringSelectCardFragment>() == null && host.shown<MonitoringSettingsFragment>()?.view != null }
        // The picked card is named by PAN's masked form: the first six and last four digits in
        // groups of four.
        assertEquals("8600 12•• •••• 9012", text(R.id.tvSelectedCard))
    }

    companion object {
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRY = "1228"
    }
}
