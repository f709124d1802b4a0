package uz.agr.sdk.ui.replenish

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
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
import uz.agr.sdk.R
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.card.select.SelectCardFragment
import uz.agr.sdk.ui.replenish.confirm.ReplenishBalanceConfirmFragment
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment

/**
 * Replenish balance (AppActivity screen 4) against the billing stand-in: operator and form,
 * pay with a saved or a typed card, SMS confirm and resend.
 */
@RunWith(RobolectricTestRunner::class)
class ReplenishBalanceTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    private fun <V : View> id(id: Int): V = host.activity.findViewById(id)

    /** Screen 4, once the first operator's form is loaded. */
    private fun open(phone: String): ReplenishBalanceFragment {
        host.open(host.screen(4, phone))
        host.waitUntil("the operator's form") { id<ViewGroup>(R.id.vendorFormContainer).childCount > 0 }
        return host.shown()!!
    }

    /** Types the phone number and the sum into the operator's form. */
    private fun fill() {
        val form = id<ViewGroup>(R.id.vendorFormContainer)
        for ((key, value) in listOf("phone_number" to "901234567", "summa" to "5000")) {
            (0 until form.childCount).map { form.getChildAt(it) }.single { (it as FormItem).getKey() == key }
                .findViewById<EditText>(R.id.etInput).setText(value)
        }
        host.idle()
    }

    private fun confirm() = host.waitUntil("the confirm screen") { host.shown<ReplenishBalanceConfirmFragment>()?.view != null }

    private fun paid() = host.waitUntil("the success screen") { host.shown<PaymentSuccessfulFragment>()?.view != null }

    @Test
    fun operatorFormAndSavedCardPaidByIdConfirmedBySmsAfterResend() {
        // The card was added under another phone than the session's, so it is paid by id and confirmed by SMS.
        val card = host.saveCard("998971112233", "9860100120023003", "0329")
        val form = open("998901112233")
        // The first operator group opens its sub-services, and the first one's form (Beeline) is shown.
        assertEquals(View.VISIBLE, id<Spinner>(R.id.childVendorsSpinner).visibility)
        assertEquals(card.id, form.selectedCard!!.id)
        assertFalse(id<View>(R.id.btnPay).isEnabled)
        fill()
        assertTrue(id<View>(R.id.btnPay).isEnabled)

        id<View>(R.id.btnPay).performClick()
        confirm()
        host.waitUntil("the code's SMS") { id<TextView>(R.id.tvInfo).text.isNotEmpty() }
        val sent = host.server.sentSms().size
        // The resend button shows when the code's time-out (sms_time_out of the stand-in's seed, 60 s) has run down.
        assertEquals(View.GONE, id<View>(R.id.btnResend).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, id<View>(R.id.btnResend).visibility)

        id<View>(R.id.btnResend).performClick()
        host.waitUntil("the new code") { host.server.sentSms().size == sent + 1 }
        id<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        paid()
    }

    @Test
    fun anotherGroupOfServicesLoadsTheFormOfItsOwnService() {
        val form = open("998901112233")
        // The last group holds one service, Uzonline IPTV, in place of the first group's Beeline.
        // Selected as a tap in the drop-down does; Robolectric's one-argument form also calls the listener itself.
        id<Spinner>(R.id.vendorsSpinner).setSelection(3, false)
        host.waitUntil("the IPTV form") { form.pendingText == "100405" }
    }

    @Test
    fun cardChosenInThePickerIsPaidAtOnceByTokenWhenItIsTheSessionPhones() {
        host.saveCard("998971112233", "9860100120023003", "0329")
        val own = host.saveCard("998901234567", "8600123456789012", "1228")
        open("998901234567")
        fill()

        // The card selector opens the card picker, which hands the chosen card back to the form.
        id<View>(R.id.selectCardView).performClick()
        host.waitUntil("the card picker") { host.shown<SelectCardFragment>()?.view != null && id<RecyclerView>(R.id.recyclerView).childCount == 2 }
        id<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        // Back on the form, the operator's form is loaded again with the values typed before.
        host.waitUntil("the form with the chosen card") {
            host.shown<ReplenishBalanceFragment>()!!.selectedCard?.id == own.id && id<View>(R.id.btnPay).isEnabled &&
                id<View>(R.id.vendorFormProgressView).visibility != View.VISIBLE
        }

        id<View>(R.id.btnPay).performClick()
        paid()
        assertNull(host.shown<ReplenishBalanceConfirmFragment>())
    }

    @Test
    fun withoutSavedCardsANewCardIsTypedAndPaidAfterSmsConfirm() {
        open("998901112233")
        assertEquals(View.VISIBLE, id<View>(R.id.addCardForm).visibility)
        fill()
        id<EditText>(R.id.etCardNumber).setText("9860100120023003")
        // An expired card does not enable Pay.
        id<EditText>(R.id.etCardExpiry).setText("0120")
        assertFalse(id<View>(R.id.btnPay).isEnabled)
        id<EditText>(R.id.etCardExpiry).setText("0329")
        assertTrue(id<View>(R.id.btnPay).isEnabled)

        id<View>(R.id.btnPay).performClick()
        confirm()
        id<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        paid()
    }
}
