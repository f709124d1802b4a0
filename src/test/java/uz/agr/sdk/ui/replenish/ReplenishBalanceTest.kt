package uz.agr.sdk.ui.replenish

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.billing.BillingServer
import toothpick.Toothpick
import uz.agr.sdk.AppModule
import uz.agr.sdk.R
import uz.agr.sdk.ReplenishBalanceScreen
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.ui.RootScreenHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.find
import uz.agr.sdk.ui.replenish.confirm.ReplenishBalanceConfirmFragment
import uz.agr.sdk.ui.card.select.SelectCardFragment
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment

/**
 * Replenish balance (screen 4) against the billing stand-in: operator and form,
 * pay with a saved card, SMS confirm and resend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplenishBalanceTest {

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
    fun operatorFormAndSavedCardPaidByIdConfirmedBySmsAfterResend() {
        // The card was added under another phone than the session's, so it is paid by id and
        // confirmed by SMS.
        val card = registerCard("998971112233", "9860100120023003", "0329")
        val activity = openReplenish("998901112233")

        val form = await {
            find<ReplenishBalanceFragment>(activity)?.takeIf { it.byId<ViewGroup>(R.id.vendorFormContainer).childCount > 0 }
        }
        // The first operator group opens its sub-services, and the first one's form (Beeline) is shown.
        assertEquals(View.VISIBLE, form.byId<Spinner>(R.id.childVendorsSpinner).visibility)
        assertEquals(card.id, form.selectedCard!!.id)
        assertFalse(form.byId<View>(R.id.btnPay).isEnabled)
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        assertTrue(form.byId<View>(R.id.btnPay).isEnabled)

        form.byId<View>(R.id.btnPay).performClick()
        val confirm = await { find<ReplenishBalanceConfirmFragment>(activity) }
        await { confirm.byId<TextView>(R.id.tvInfo).text.takeIf { it.isNotEmpty() } }
        val sent = server.sentSms().size
        // The resend button shows when the code's time-out has run down.
        assertEquals(View.GONE, confirm.byId<View>(R.id.btnResend).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SMS_TIME_OUT + 1))
        assertEquals(View.VISIBLE, confirm.byId<View>(R.id.btnResend).visibility)

        confirm.byId<View>(R.id.btnResend).performClick()
        val code = await { lastCode().takeIf { server.sentSms().size == sent + 1 } }
        confirm.byId<EditText>(R.id.etConfirmCode).setText(code)
        await { find<PaymentSuccessfulFragment>(activity) }
    }

    @Test
    fun cardChosenInThePickerIsPaidAtOnceByTokenWhenItIsTheSessionPhones() {
        registerCard("998971112233", "9860100120023003", "0329")
        val own = registerCard("998901234567", "8600123456789012", "1228")
        val activity = openReplenish("998901234567")
        val form = await {
            find<ReplenishBalanceFragment>(activity)?.takeIf { it.byId<ViewGroup>(R.id.vendorFormContainer).childCount > 0 }
        }
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")

        // The card selector opens the card picker, which hands the chosen card back to the form.
        form.byId<View>(R.id.selectCardView).performClick()
        val picker = await { find<SelectCardFragment>(activity) }
        val list = await { picker.byId<RecyclerView>(R.id.recyclerView).takeIf { it.childCount == 2 } }
        list.getChildAt(1).performClick()
        // Back on the form, the operator's form is loaded again with the values typed before.
        await {
            find<ReplenishBalanceFragment>(activity)?.takeIf {
                it.selectedCard?.id == own.id && it.byId<View>(R.id.btnPay).isEnabled &&
                    it.byId<View>(R.id.vendorFormProgressView).visibility != View.VISIBLE
            }
        }

        form.byId<View>(R.id.btnPay).performClick()
        await { find<PaymentSuccessfulFragment>(activity) }
        assertTrue(find<ReplenishBalanceConfirmFragment>(activity) == null)
    }

    @Test
    fun withoutSavedCardsANewCardIsTypedAndPaidAfterSmsConfirm() {
        val activity = openReplenish("998901112233")
        val form = await {
            find<ReplenishBalanceFragment>(activity)?.takeIf { it.byId<ViewGroup>(R.id.vendorFormContainer).childCount > 0 }
        }
        assertEquals(View.VISIBLE, form.byId<View>(R.id.addCardForm).visibility)
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        form.byId<EditText>(R.id.etCardNumber).setText("9860100120023003")
        // An expired card does not enable Pay.
        form.byId<EditText>(R.id.etCardExpiry).setText("0120")
        assertFalse(form.byId<View>(R.id.btnPay).isEnabled)
        form.byId<EditText>(R.id.etCardExpiry).setText("0329")
        assertTrue(form.byId<View>(R.id.btnPay).isEnabled)

        form.byId<View>(R.id.btnPay).performClick()
        val confirm = await { find<ReplenishBalanceConfirmFragment>(activity) }
        confirm.byId<EditText>(R.id.etConfirmCode).setText(lastCode())
        await { find<PaymentSuccessfulFragment>(activity) }
    }

    private fun fill(fragment: ReplenishBalanceFragment, key: String, value: String) {
        val container = fragment.byId<ViewGroup>(R.id.vendorFormContainer)
        for (i in 0 until container.childCount) {
            val item = container.getChildAt(i)
            if ((item as FormItem).getKey() == key) {
                item.findViewById<EditText>(R.id.etInput).setText(value)
                shadowOf(Looper.getMainLooper()).idle()
                return
            }
        }
        fail("no field $key")
    }

    private fun lastCode(): String = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]

    /** Screen 4 of AppActivity. */
    private fun openReplenish(phone: String): FragmentActivity = RootScreenHost.open(ReplenishBalanceScreen(phone))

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


    private companion object {
        /** sms_time_out of the stand-in's seed, in seconds. */
        const val SMS_TIME_OUT = 60L
    }

}
