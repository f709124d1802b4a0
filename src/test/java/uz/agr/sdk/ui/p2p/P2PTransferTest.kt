/*
 * Drives the P2P transfer through SdkFlowHost against host.server. P2PFragment takes the recipient
 * and amount, P2PInfoFragment the sender card, and P2PConfirmFragment the SMS code, ending on
 * P2PSuccessfulFragment. Each step waits with awaitScreen or until for the next screen or view
 * before acting. byId reads views of the fragment it is called on. A recipient picked from the
 * own-cards dialog leaves its id in the form's cardId. One picked from the recipients list is held
 * by number, with cardId null.
 */
package uz.agr.sdk.ui.p2p

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.p2p.confirm.P2PConfirmFragment
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment
import uz.agr.sdk.ui.p2p.recipients.P2PRecipientsListFragment
import uz.agr.sdk.ui.p2p.success.P2PSuccessfulFragment

/** P2P transfer (screen 2) from AGRBilling's intent, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class P2PTransferTest {

    /**
     * Each test gets its own host, because JUnit creates a fresh instance of the class for every
     * test method.
     */
    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aTypedCardSendsTheAmountToATypedRecipientOnceTheSmsCodeIsRight() {
        val form = openForm()
        // A full recipient number makes the form ask the server for the card owner's name.
        form.byId<EditText>(R.id.etCardNumber).setText(UZCARD)
        host.waitUntil("the recipient's name") { form.byId<TextView>(R.id.tvReceiverName).text.toString() == "KARIMOVA NODIRA" }
        // The stand-in's limits are 1,000 to 10,000,000 sum (given in tiyin), both ends allowed.
        form.byId<EditText>(R.id.etAmount).setText("999")
        // 999 is one sum under the 1,000 minimum, so Continue stays off and the interval message
        // shows.
        host.idle()
        assertFalse(form.byId<View>(R.id.btnContinue).isEnabled)
        assertEquals(form.getString(R.string.agr_amount_interval, "1 000", "10 000 000") + form.getString(R.string.agr_uzs),
            form.byId<TextView>(R.id.tvAmountErrorMsg).text.toString())
        // 1,000 is the minimum itself and is accepted, which hides the error.
        form.byId<EditText>(R.id.etAmount).setText("1000")
        host.idle()
        assertFalse(host.visible(form.byId(R.id.tvAmountErrorMsg)))
        // 1 % is added for the transfer.
        assertEquals(form.getString(R.string.agr_p2p_amount_with_commission, 101_000L.formattedMoney()),
            form.byId<TextView>(R.id.tvAmountWithCommission).text.toString())
        // The commission line showed 101,000 tiyin: 100,000 for the 1,000 sum plus 1 %.
        form.byId<View>(R.id.btnContinue).performClick()

        val info = host.awaitScreen<P2PInfoFragment>()
        assertEquals("KARIMOVA NODIRA", info.byId<TextView>(R.id.tvReceiverName).text.toString())
        // No saved cards: the sender card is typed.
        host.waitUntil("the card form") { info.byId<View>(R.id.addCardForm).visibility == View.VISIBLE }
        // The sender card is typed with MMYY expiry 0329.
        info.byId<EditText>(R.id.etCardNumber).setText(HUMO)
        info.byId<EditText>(R.id.etCardExpiry).setText("0329")
        // The transfer button ignores taps within 1.5 s of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The tap is made two clock seconds in, after the 1.5 seconds in which taps are ignored.
        info.byId<View>(R.id.btnTransfer).performClick()

        // A wrong code: the server's message is shown and logged, and the screen stays.
        val confirm = host.awaitScreen<P2PConfirmFragment>()
        // The code typed always differs from the last one sent, so it is wrong.
        confirm.byId<EditText>(R.id.etConfirmCode).setText(if (host.lastSmsCode() == "000000") "111111" else "000000")
        confirm.byId<View>(R.id.btnConfirm).performClick()
        // The message dialog is found among the activity's fragments by its text, not by a tag.
        host.waitUntil("the server's message") {
            host.activity.supportFragmentManager.fragments.any {
                (it as? MessageDialogFragment)?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Invalid confirmation code"
            }
        }
        // The log storage must hold an entry that names remittance_p2p_confirm together with the
        // server's message. On failure, the assertion message lists all logs.
        val logs = host.scope.getInstance(SDKLogsStorage::class.java).getLogs()
        assertTrue(logs.toString(), logs.any { it.contains("remittance_p2p_confirm") && it.contains("Invalid confirmation code") })

        confirm.byId<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        confirm.byId<View>(R.id.btnConfirm).performClick()
        host.awaitScreen<P2PSuccessfulFragment>()
        // The recipient got 1,000 sum once; the sender paid them and 10 sum commission.
        assertEquals(12_100_000L, host.saveCard(PHONE, UZCARD, "0627").balance)
        assertEquals(249_899_000L, host.saveCard(PHONE, HUMO, "0329").balance)
    }

    @Test
    fun anOwnCardPickedFromTheDialogBecomesTheRecipient() {
        // Two own cards are saved so that the dialog lists both, and the one to pick is matched by
        // its PAN text.
        val own = host.saveCard(PHONE, "8600123456789012", "1228")
        host.saveCard(PHONE, HUMO, "0329")
        val form = openForm()

        form.byId<View>(R.id.imgMyCards).performClick()
        // until returns the RecyclerView once it has two children, and null before that keeps it
        // waiting.
        val list = host.until("both cards") { form.cardSelectDialog?.findViewById<RecyclerView>(R.id.rvCardSelect)?.takeIf { it.childCount == 2 } }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvCardPan).text.toString() == own.pan }.performClick()

        // The recipient is looked up by the card's id, and its masked number fills the field.
        host.waitUntil("the owner") { form.byId<TextView>(R.id.tvReceiverName).text.toString() == "ALIYEV VALI" }
        // The form keeps the picked card's id, because the recipient is identified by id rather
        // than by number.
        assertEquals(own.id, form.cardId)
        assertEquals("8600 12•• •••• 9012", form.byId<EditText>(R.id.etCardNumber).text.toString())
        // Picking a card closes the selection dialog.
        assertFalse(form.cardSelectDialog!!.isShowing)
    }

    @Test
    fun aRecipientOfAnEarlierTransferIsPickedFromTheRecipientsList() {
        val own = host.saveCard(PHONE, "8600123456789012", "1228")
        host.saveCard(PHONE, UZCARD, "0627")
        // An earlier transfer from the own card makes the other card a past recipient. Its expiry
        // is given year first, as 2903.
        host.rpc("pam.remittance_p2p", """{"sender_card_id":"${own.id}","recipient_card_number":"$HUMO","recipient_card_expire":"2903","amount":500000}""")
        // An own card is picked first; the recipient picked next replaces it.
        val first = openForm()
        first.byId<View>(R.id.imgMyCards).performClick()
        val cards = host.until("both cards") { first.cardSelectDialog?.findViewById<RecyclerView>(R.id.rvCardSelect)?.takeIf { it.childCount == 2 } }
        (0 until cards.childCount).map { cards.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvCardPan).text.toString() == own.pan }.performClick()
        host.waitUntil("the owner") { first.byId<TextView>(R.id.tvReceiverName).text.toString() == "ALIYEV VALI" }
        first.byId<View>(R.id.btnRecipients).performClick()

        // Tapping the recipients button opens the recipients list screen on top.
        val list = host.awaitScreen<P2PRecipientsListFragment>().byId<RecyclerView>(R.id.recyclerView)
        host.until("the recipient's row") {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvReceiverName)?.text?.toString() == "TOSHMATOV BOBUR" }
        }.performClick()

        // Back on the form, the picked recipient is looked up by its number.
        val form = host.until("the form with the recipient") {
            // The form is fetched again as whatever P2PFragment is shown, once it names the picked
            // recipient.
            host.shown<P2PFragment>()?.takeIf { it.view?.findViewById<TextView>(R.id.tvReceiverName)?.text?.toString() == "TOSHMATOV BOBUR" }
        }
        // The recipient is now held by its full number, and the own card's id picked before is
        // cleared.
        assertEquals(HUMO, form.receiver!!.cardNumber)
        assertNull(form.cardId)
    }

    private fun openForm(): P2PFragment {
        host.open(AGRBilling.createP2PIntent(host.app, PHONE))
        // awaitScreen's type argument is taken from the return type, P2PFragment.
        return host.awaitScreen()
    }

    private companion object {
        /**
         * The session phone. The two card numbers are cards the server holds, and their expiries
         * are passed where they are used.
         */
        const val PHONE = "998901112233"
        const val UZCARD = "8600432100001111"
        const val HUMO = "9860100120023003"
    }
}
