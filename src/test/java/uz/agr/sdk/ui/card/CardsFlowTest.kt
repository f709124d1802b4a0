/*
 * Drives the cards screens end to end through SdkFlowHost, which opens them from AGRBilling's
 * intents and runs them against host.server. The helpers build on each other. openCards launches
 * the list, and enterCard fills the add-card form on top of it. confirmScreen goes on from there
 * to the SMS confirm screen. openTheRefreshedCard saves a card and then changes its balance on the
 * server, so a test can tell when the refresh that opening starts has landed. Server state is
 * changed only through host.saveCard and host.rpc. Each step waits with host.waitUntil for the UI
 * that the previous step triggers.
 */
package uz.agr.sdk.ui.card

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.AppModule
import uz.agr.sdk.R
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.card.add.AddCardFragment
import uz.agr.sdk.ui.card.confirm.CardConfirmFragment

/** Screen 1 (cards) from AGRBilling's intent in AppActivity, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsFlowTest {

    /**
     * Each test gets its own host, because JUnit creates a fresh instance of the class for every
     * test method.
     */
    private val host = SdkFlowHost()

    /**
     * Runs after every test, whether it passed or failed, so each test's host is stopped.
     */
    @After
    fun stop() = host.stop()

    /**
     * Throws if the list fragment is not shown or has no view yet, so it is only called after
     * openCards has waited for that view.
     */
    private fun cardsList(): RecyclerView = host.shown<CardsListFragment>()!!.requireView().findViewById(R.id.recyclerView)

    /**
     * Finds the first view with this id inside the list, which is the only row when one card is
     * saved. It returns null before any row is bound, so waitUntil conditions stay false instead
     * of throwing.
     */
    private fun row(id: Int) = cardsList().findViewById<TextView>(id)?.text?.toString()

    /**
     * Builds the balance text as a row shows it: the tiyin amount through formattedMoney, followed
     * by the agr_uzs suffix.
     */
    private fun uzs(tiyin: Long) = tiyin.formattedMoney() + host.activity.getString(R.string.agr_uzs)

    /** Another client's transfer of 10,000 sum to the card, which changes its balance on the server. */
    private fun transferToTheCard() = host.rpc("pam.remittance_p2p", """{"sender_card_number":"9860100120023003",
        "sender_card_expire":"0329","recipient_card_number":"$PAN","recipient_card_expire":"2812","amount":"1000000"}""")

    /** The saved card, whose balance the server has since changed, listed once the refresh that opening starts brings it. */
    private fun openTheRefreshedCard() {
        host.saveCard(PHONE, PAN, EXPIRY)
        // The transfer is made after the card is saved and before the list opens, so the server's
        // balance is no longer the one that was saved with the card.
        transferToTheCard()
        openCards()
        // 51,000,000 tiyin is the balance after the one 1,000,000-tiyin transfer. The row shows it
        // only once the opening refresh has brought the server's value.
        host.waitUntil("the refreshed card row") { row(R.id.tvCardBalance) == uzs(51_000_000L) }
    }

    private fun openCards() {
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        // The list fragment's view must exist before any helper calls cardsList.
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }
    }

    private fun enterCard(number: String, expiry: String): AddCardFragment {
        openCards()
        // The add button is looked up on the whole activity, so it is the cards list screen's
        // button that was just opened.
        host.activity.findViewById<Button>(R.id.btnAddCard).performClick()
        host.waitUntil("the add card screen") { host.shown<AddCardFragment>()?.view != null }
        val fragment = host.shown<AddCardFragment>()!!
        fragment.requireView().findViewById<EditText>(R.id.etCardNumber).setText(number)
        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).setText(expiry)
        // Idling the main looper lets the work posted by both text changes run before the caller
        // inspects the form.
        host.idle()
        return fragment
    }

    private fun confirmScreen(): View {
        // Continue with the default card leads on to the SMS confirm screen, because this card has
        // not been saved before.
        enterCard(PAN, EXPIRY).requireView().findViewById<Button>(R.id.btnContinue).performClick()
        host.waitUntil("the confirm screen") { host.shown<CardConfirmFragment>()?.view != null }
        return host.shown<CardConfirmFragment>()!!.requireView()
    }

    @Test
    fun savedCardsAreListedWithTheServersBalanceAndRefreshedOnPull() {
        openTheRefreshedCard()
        assertEquals(host.activity.getString(R.string.agr_my_cards), host.activity.findViewById<Toolbar>(R.id.toolbar).title)
        // One card was saved for PHONE, so the adapter holds one item.
        assertEquals(1, cardsList().adapter!!.itemCount)
        assertEquals(PAN.formatToMaskedCardPan(), row(R.id.tvCardPan))

        // A second 1,000,000-tiyin transfer lifts the server balance to 52,000,000, which the row
        // can show only after the pull's refresh.
        transferToTheCard()
        // The test cannot perform a swipe gesture, so it reads the private mListener field through
        // reflection and calls onRefresh, as a pull would.
        val swipe = host.activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        host.waitUntil("the new balance") { row(R.id.tvCardBalance) == uzs(52_000_000L) }
    }

    @Test
    fun aDeletedCardLeavesTheListForTheNoCardsView() {
        // The refresh that opening starts has ended, so its reply can't bring the card back after the delete.
        openTheRefreshedCard()

        // The settings icon of the only row starts the delete. The list fragment shows a
        // confirmation dialog under the tag confirm_delete_card_tag.
        cardsList().findViewById<View>(R.id.ivSettings).performClick()
        host.idle()
        // The cast assumes the tagged fragment is a DialogFragment whose dialog is an AlertDialog.
        // Its positive button confirms the delete.
        val dialog = host.shown<CardsListFragment>()!!.childFragmentManager.findFragmentByTag("confirm_delete_card_tag") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        host.waitUntil("the no-cards view") { host.visible(host.activity.findViewById(R.id.emptyLayout)) }
        // The empty layout is visible and the adapter is empty, so the deleted card was not put
        // back.
        assertEquals(0, cardsList().adapter!!.itemCount)
        assertEquals(host.activity.getString(R.string.agr_no_cards_title),
            host.activity.findViewById<View>(R.id.emptyLayout).findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun aRefreshStillRunningAfterTenSecondsShowsTheBadConnectionHint() {
        // The card is saved through host.server before the SDK's URL is switched to the silent
        // socket.
        host.saveCard(PHONE, PAN, EXPIRY)
        // A server that takes the connection and never answers.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${silent.localPort}/")
            // init runs again after the property is set, so the SDK talks to the silent port from
            // here on.
            AGRBilling.init(host.app)
            openCards()
            // This row can only come from what saveCard stored, because the refresh sent to the
            // silent port never returns.
            host.waitUntil("the stored card") { cardsList().childCount == 1 }

            // Advancing the main looper's clock by 11 seconds passes the 10 seconds after which a
            // refresh that is still running shows the bad-connection snackbar.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

            assertEquals(host.activity.getString(R.string.agr_bad_connection),
                host.activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        }
    }

    @Test
    fun theSmsCodeConfirmsTheCardWhichIsThenListed() {
        val messages = mutableListOf<SystemMessage>()
        // The subscription is made before the screen opens, so the error produced by the wrong
        // code is collected.
        host.scope.getInstance(SystemMessageNotifier::class.java).notifier.subscribe { messages.add(it) }
        val confirm = confirmScreen()
        // The info line masks PHONE 998901234567, keeping the first five digits "99890" and the
        // last two "67", with five stars between them.
        assertEquals(host.activity.getString(R.string.agr_card_sms_code_confirm_info, "99890*****67"),
            confirm.findViewById<TextView>(R.id.tvInfo).text.toString())

        // A wrong code: the server's message is shown and the screen stays.
        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(if (host.lastSmsCode() == "000000") "111111" else "000000")
        // The code typed is whichever of 000000 and 111111 differs from the last SMS, so it can
        // never be right by chance.
        confirm.findViewById<Button>(R.id.btnConfirm).performClick()
        host.waitUntil("the error message") { messages.isNotEmpty() }
        // CardConfirmErrorLambda joins the error's localized message and message (both null here) and the server's.
        assertEquals("nullnullInvalid confirmation code", messages.single().text)

        // The most recent code the server sent is the valid one.
        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        confirm.findViewById<Button>(R.id.btnConfirm).performClick()

        // Confirming must both close the confirm screen and leave the list with the one new card.
        host.waitUntil("the list with the new card") { host.shown<CardConfirmFragment>() == null && cardsList().childCount == 1 }
        assertEquals(PAN.formatToMaskedCardPan(), row(R.id.tvCardPan))
    }

    @Test
    fun theCodeCanBeResentWhenTheTimerRunsOut() {
        // The resend button starts hidden while the code timer runs.
        val resend = confirmScreen().findViewById<Button>(R.id.btnResend)
        assertFalse(host.visible(resend))

        // Advancing the clock by 91 seconds lets the timer run out, which shows resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        assertTrue(host.visible(resend))
        // The SMS count before resending. The tap must add exactly one SMS and hide the button
        // again as a new timer starts.
        val sent = host.server.sentSms().size
        resend.performClick()

        host.waitUntil("the second code") { host.server.sentSms().size == sent + 1 && !host.visible(resend) }
    }

    @Test
    fun onlyKnownCardNumbersAndPossibleExpiriesEnableContinue() {
        // 1234123412341234 is refused as a card number, so Continue stays off even with the
        // acceptable expiry 1228.
        val form = enterCard("1234123412341234", "1228")
        val view = form.requireView()
        assertFalse(form.cardNumberValid)
        assertFalse(view.findViewById<Button>(R.id.btnContinue).isEnabled)

        val error = view.findViewById<TextView>(R.id.tvErrorMsg)
        view.findViewById<EditText>(R.id.etCardNumber).setText("9860100120023003")
        // Each of these MMYY values is refused with the same format error: months 13 and 00 do not
        // exist, and 01/20 has already passed.
        for (impossible in listOf("1329", "0029", "0120")) {
            view.findViewById<EditText>(R.id.etCardExpiry).setText(impossible)
            host.idle()
            assertFalse(impossible, form.cardExpiryValid)
            assertEquals(form.getString(R.string.agr_card_format_error), error.text.toString())
        }
        // With the accepted number 9860100120023003, 0329 makes both flags true, hides the error
        // and enables Continue.
        view.findViewById<EditText>(R.id.etCardExpiry).setText("0329")
        host.idle()
        assertTrue(form.cardNumberValid && form.cardExpiryValid)
        assertFalse(host.visible(error))
        assertTrue(view.findViewById<Button>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun aCardAlreadySavedIsNotRegisteredAgain() {
        host.saveCard(PHONE, PAN, EXPIRY)
        // The SMS count must stay the same, because no registration is sent for a card that is
        // already saved.
        val smsBefore = host.server.sentSms().size

        enterCard(PAN, EXPIRY).requireView().findViewById<Button>(R.id.btnContinue).performClick()

        // AppActivity's "not supported" dialog (no Play services here) is already showing, without a title.
        val title = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() }
        // Waits for a dialog that has a title, so the untitled dialog already showing is skipped.
        host.waitUntil("the card exists dialog") { title() != null }
        assertEquals(host.activity.getString(R.string.agr_card_exite), title())
        assertEquals(smsBefore, host.server.sentSms().size)
        // No confirm screen opens for the duplicate card.
        assertEquals(null, host.shown<CardConfirmFragment>())
    }

    /**
     * EXPIRY is month then year, as the form takes it. Raw rpc calls pass the same card's expiry
     * year first, as 2812.
     */
    companion object {
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRY = "1228"
    }
}
