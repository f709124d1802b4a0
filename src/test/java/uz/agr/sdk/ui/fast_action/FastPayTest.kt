package uz.agr.sdk.ui.fast_action

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.card.CardsListFragment
import uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment

/** Fast pay (AppActivity screen 6) against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class FastPayTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /** Screen 6 with its extras vendor_id and account_value; waits until the cards are loaded. */
    private fun open(phone: String, vendorId: Int, account: String, cards: Int = 1): FastPayFragment {
        host.open(host.screen(6, phone).putExtra("vendor_id", vendorId).putExtra("account_value", account))
        host.waitUntil("the fast pay screen") {
            host.shown<FastPayFragment>()!!.view<ViewPager2>(R.id.pager2).adapter!!.itemCount == cards
        }
        return host.shown()!!
    }

    private fun <V : View> FastPayFragment.view(id: Int): V = requireView().findViewById(id)

    private fun FastPayFragment.pay(amount: String) {
        view<EditText>(R.id.etAmount).setText(amount)
        view<View>(R.id.btnContinue).performClick()
    }

    /** The dialog shown last once it has the given view (receipt: tvAmount, error: btnOk). */
    private fun dialogWith(id: Int): Dialog {
        host.waitUntil("a dialog") { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(id) != null } }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    @Test
    fun prefilledAccountPaidByCardIdConfirmedBySmsShowsReceipt() {
        // A card whose owner is another phone than the session's is paid by id and confirmed by SMS.
        host.saveCard("998971112233", "9860100120023003", "0329")
        val fastPay = open("998901112233", vendorId = 1, account = "991234567")
        assertEquals("+998 99 123-45-67", fastPay.view<EditText>(R.id.etValue).text.toString())

        // Below the minimum of 500 sum, or past what a number holds, nothing is sent.
        for (amount in listOf("400", "99999999999999999999")) {
            fastPay.pay(amount)
            assertEquals(View.VISIBLE, fastPay.view<View>(R.id.tvAmountErrorMsg).visibility)
            assertNull(host.shown<FatPayBalanceConfirmFragment>())
        }

        val sent = host.server.sentSms().size
        fastPay.pay("5000")
        host.waitUntil("the SMS code") { host.shown<FatPayBalanceConfirmFragment>()?.view != null && host.server.sentSms().size == sent + 1 }
        host.shown<FatPayBalanceConfirmFragment>()!!.requireView().findViewById<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())

        val receipt = dialogWith(R.id.tvAmount)
        // The amount the server paid, in App's default language (Russian).
        assertEquals("5000,00 сум", receipt.text(R.id.tvAmount))
        assertEquals("+998 (99) 123-45-67", receipt.text(R.id.tvAccountValue))
        assertEquals("Uztelekom GSM", receipt.text(R.id.tvMerchantName))
    }

    @Test
    fun typedPhoneIsPaidToItsOperatorByTokenOfOwnCard() {
        // The card's owner is the session's phone, so it is paid at once by its token.
        host.saveCard("998901234567", "8600123456789012", "1228")
        val fastPay = open("998901234567", vendorId = 1, account = "991234567")
        val phone = fastPay.view<EditText>(R.id.etValue)
        phone.setText("")
        phone.setText("+998 90")
        // The operator's logo follows the code typed.
        assertEquals(R.drawable.agr_logo_beeline, shadowOf(fastPay.view<ImageView>(R.id.imgLogo).drawable).createdFromResId)
        phone.setText("+998 90 123-45-67")
        fastPay.pay("5000")

        val receipt = dialogWith(R.id.tvAmount)
        assertNull(host.shown<FatPayBalanceConfirmFragment>())
        assertEquals("5000,00 сум", receipt.text(R.id.tvAmount))
        assertEquals("+998 (90) 123-45-67", receipt.text(R.id.tvAccountValue))
        assertEquals("Beeline", receipt.text(R.id.tvMerchantName))
        assertEquals(SimpleDateFormat("dd.MM.yyyy").format(Date()), receipt.text(R.id.tvDate).substringBefore(' '))

        // The receipt's star saves the payment, with the operator's form, under the paid phone number.
        receipt.findViewById<View>(R.id.ivFavorite).performClick()
        val payments = host.scope.getInstance(SavedPaymentsInteractor::class.java)
        val saved = { host.await(payments.getSavedPaymentsRequest(GetSavedPaymentsRequest("998901234567"))) }
        host.waitUntil("the saved payment") { saved().isNotEmpty() }
        assertEquals("100080", saved().single().vendorForm["vendor_id"])
        assertEquals("901234567", saved().single().vendorForm["phone_number"])
    }

    @Test
    fun otherPaymentsLeavesTheSdkWithItsResult() {
        val fastPay = open("998901112233", vendorId = 1, account = "991234567", cards = 0)

        fastPay.view<View>(R.id.tvOtherPayments).performClick()
        host.waitUntil("the SDK to close") { host.activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(host.activity).resultCode)
        assertEquals("1", shadowOf(host.activity).resultIntent.getStringExtra("other_payment"))
    }

    @Test
    fun cardWithoutEnoughBalanceIsRefusedBeforeAnyRequest() {
        host.saveCard("998990001122", "9860555566667777", "1126")
        val fastPay = open("998901112233", vendorId = 1, account = "991234567")
        val sent = host.server.sentSms().size

        fastPay.pay("5000")

        assertEquals(host.activity.getString(R.string.agr_not_emough_money), dialogWith(R.id.btnOk).text(R.id.title))
        assertEquals(sent, host.server.sentSms().size)
    }

    @Test
    fun withoutCardsTheCardsFlowIsOffered() {
        val fastPay = open("998901112233", vendorId = 3, account = "123456789012", cards = 0)
        // An account (vendor types 3 and 4) is shown as it is and cannot be edited.
        assertEquals("123456789012", fastPay.view<EditText>(R.id.etValue).text.toString())
        assertNull(fastPay.view<EditText>(R.id.etValue).keyListener)

        val noCards = dialogWith(R.id.btnOk)
        assertEquals(host.activity.getString(R.string.agr_no_cards_title), noCards.text(R.id.title))
        noCards.findViewById<View>(R.id.btnOk).performClick()
        host.waitUntil("the cards list") { host.shown<CardsListFragment>()?.view != null }
    }
}
