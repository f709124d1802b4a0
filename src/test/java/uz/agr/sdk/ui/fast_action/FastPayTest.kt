package uz.agr.sdk.ui.fast_action

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.billing.BillingServer
import toothpick.Toothpick
import uz.agr.sdk.AppModule
import uz.agr.sdk.PhoneNumberFlowFragment2
import uz.agr.sdk.FastPayFlow
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.ui.RootScreenHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.find
import uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment

/**
 * Fast pay (screen 6) against the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastPayTest {

    private lateinit var server: BillingServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = BillingServer.start(0)
        System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // What AGRBilling.init does: the SDK root scope with its module.
        Toothpick.reset()
        Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).installModules(AppModule(app))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(AppModule.SERVER_URL_PROPERTY)
        Toothpick.reset()
    }

    @Test
    fun prefilledAccountPaidByCardIdConfirmedBySmsShowsReceipt() {
        // A card whose owner is another phone than the session's is paid by id and confirmed by SMS.
        registerCard("998971112233", "9860100120023003", "0329")
        val activity = openFastPay("998901112233", vendorId = 1, account = "991234567")
        val fastPay = await { find<FastPayFragment>(activity)?.takeIf { it.byId<ViewPager2>(R.id.pager2).adapter!!.itemCount == 1 } }
        assertEquals("+998 99 123-45-67", fastPay.byId<EditText>(R.id.etValue).text.toString())

        // Below the minimum of 500 sum nothing is sent.
        val checks = server.sentSms().size
        fastPay.byId<EditText>(R.id.etAmount).setText("400")
        fastPay.byId<View>(R.id.btnContinue).performClick()
        assertEquals(View.VISIBLE, fastPay.byId<View>(R.id.tvAmountErrorMsg).visibility)
        assertTrue(find<FatPayBalanceConfirmFragment>(activity) == null)

        fastPay.byId<EditText>(R.id.etAmount).setText("5000")
        fastPay.byId<View>(R.id.btnContinue).performClick()
        val confirm = await { find<FatPayBalanceConfirmFragment>(activity) }
        await { lastCode().takeIf { server.sentSms().size == checks + 1 } }
        confirm.byId<EditText>(R.id.etConfirmCode).setText(lastCode())

        val receipt = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tvAmount) != null } }
        assertEquals("+998 (99) 123-45-67", receipt.text(R.id.tvAccountValue))
        assertEquals("Uztelekom GSM", receipt.text(R.id.tvMerchantName))
    }

    @Test
    fun typedPhoneIsPaidToItsOperatorByTokenOfOwnCard() {
        // The card's owner is the session's phone, so it is paid at once by its token.
        registerCard("998901234567", "8600123456789012", "1228")
        val activity = openFastPay("998901234567", vendorId = 1, account = "991234567")
        val fastPay = await { find<FastPayFragment>(activity)?.takeIf { it.byId<ViewPager2>(R.id.pager2).adapter!!.itemCount == 1 } }

        val phone = fastPay.byId<EditText>(R.id.etValue)
        phone.setText("")
        phone.setText("+998 90")
        // The operator's logo follows the code typed.
        assertEquals(R.drawable.agr_logo_beeline, shadowOf(fastPay.byId<ImageView>(R.id.imgLogo).drawable).createdFromResId)
        phone.setText("+998 90 123-45-67")
        fastPay.byId<EditText>(R.id.etAmount).setText("5000")
        fastPay.byId<View>(R.id.btnContinue).performClick()

        val receipt = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tvAmount) != null } }
        assertEquals("Beeline", fastPay.presenter.vendorInfo!!.second)
        assertEquals("100080", fastPay.presenter.formParams["vendor_id"])
        assertEquals("901234567", fastPay.presenter.formParams["phone_number"])
        assertTrue(receipt.text(R.id.tvAmount).isNotEmpty())

        // The receipt's star saves the payment under the paid phone number.
        receipt.findViewById<View>(R.id.ivFavorite).performClick()
        val saved = await {
            await(savedPayments().getSavedPaymentsRequest(GetSavedPaymentsRequest("998901234567"))).takeIf { it.isNotEmpty() }
        }
        assertEquals("100080", saved.single().vendorForm["vendor_id"])
        assertEquals("901234567", saved.single().vendorForm["phone_number"])
    }

    @Test
    fun otherPaymentsLeavesTheSdkWithItsResult() {
        val activity = openFastPay("998901112233", vendorId = 1, account = "991234567")
        val fastPay = await { find<FastPayFragment>(activity) }

        fastPay.byId<View>(R.id.tvOtherPayments).performClick()
        await { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1", shadowOf(activity).resultIntent.getStringExtra("other_payment"))
    }

    @Test
    fun cardWithoutEnoughBalanceIsRefusedBeforeAnyRequest() {
        registerCard("998990001122", "9860555566667777", "1126")
        val activity = openFastPay("998901112233", vendorId = 1, account = "991234567")
        val fastPay = await { find<FastPayFragment>(activity)?.takeIf { it.byId<ViewPager2>(R.id.pager2).adapter!!.itemCount == 1 } }
        val sent = server.sentSms().size

        fastPay.byId<EditText>(R.id.etAmount).setText("5000")
        fastPay.byId<View>(R.id.btnContinue).performClick()

        val error = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btnOk) != null } }
        assertEquals(app.getString(R.string.agr_not_emough_money), error.text(R.id.title))
        assertEquals(sent, server.sentSms().size)
    }

    @Test
    fun withoutCardsTheCardsFlowIsOffered() {
        val activity = openFastPay("998901112233", vendorId = 3, account = "123456789012")
        val fastPay = await { find<FastPayFragment>(activity) }
        // An account (vendor types 3 and 4) is shown as it is and cannot be edited.
        assertEquals("123456789012", fastPay.byId<EditText>(R.id.etValue).text.toString())
        assertTrue(fastPay.byId<EditText>(R.id.etValue).keyListener == null)

        val noCards = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btnOk) != null } }
        assertEquals(app.getString(R.string.agr_no_cards_title), noCards.text(R.id.title))
        noCards.findViewById<View>(R.id.btnOk).performClick()
        await { find<PhoneNumberFlowFragment2>(activity) }
    }

    private fun savedPayments(): SavedPaymentsInteractor =
        Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(SavedPaymentsInteractor::class.java)

    private fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun lastCode(): String = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]

    /** Screen 6 of AppActivity, with its extras vendor_id and account_value. */
    private fun openFastPay(phone: String, vendorId: Int, account: String): FragmentActivity =
        RootScreenHost.open(FastPayFlow(phone, vendorId, account))

    /** Adds the card through the SDK's own registration and SMS confirmation. */
    private fun registerCard(phone: String, pan: String, expiry: String): CardInfo {
        val cards = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(CardInteractor::class.java)
        val registration = await(cards.cardRegistration(CardRegistrationRequest(phone, pan, expiry)))
        return await(cards.cardRegistrationConfirm(CardRegistrationConfirmRequest(registration.cardId, lastCode()), pan, expiry))
    }

    private fun <T : Any> await(single: Single<T>): T {
        var result: T? = null
        var error: Throwable? = null
        single.subscribe({ result = it }, { error = it })
        return await { error?.let { throw it }; result }
    }

    private fun <T : Any> await(value: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }


}
