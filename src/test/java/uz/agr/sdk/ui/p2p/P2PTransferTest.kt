package uz.agr.sdk.ui.p2p

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import uz.agr.sdk.P2PFlowScreen
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.ui.RootScreenHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.find
import uz.agr.sdk.ui.p2p.confirm.P2PConfirmFragment
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment
import uz.agr.sdk.ui.p2p.success.P2PSuccessfulFragment

/**
 * P2P transfer (screen 2) against the billing stand-in: recipient card and owner, amount with its
 * limits and commission, sender card, SMS confirmation, success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2PTransferTest {

    private lateinit var server: BillingServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val messages = mutableListOf<String>()

    @Before
    fun setUp() {
        server = BillingServer.start(0)
        System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // What AGRBilling.init does: the SDK root scope with its module.
        Toothpick.reset()
        val root = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).installModules(AppModule(app))
        root.getInstance(SystemMessageNotifier::class.java).notifier.subscribe { m: SystemMessage -> messages.add(m.text) }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(AppModule.SERVER_URL_PROPERTY)
        Toothpick.reset()
    }

    @Test
    fun typedRecipientAndNewSenderCardTransferConfirmedBySms() {
        val activity = RootScreenHost.open(P2PFlowScreen("998901112233"))
        val form = await { find<P2PFragment>(activity) }

        form.byId<EditText>(R.id.etCardNumber).setText("8600432100001111")
        await { form.byId<TextView>(R.id.tvReceiverName).text.toString().takeIf { it == "KARIMOVA NODIRA" } }
        form.byId<EditText>(R.id.etAmount).setText("5000")
        idle()
        // 1 % of 5,000 is added for the transfer.
        val total = form.byId<TextView>(R.id.tvAmountWithCommission).text.toString()
        assertTrue(total, total.contains("5 050.00"))
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)

        form.byId<View>(R.id.btnContinue).performClick()
        val info = await { find<P2PInfoFragment>(activity) }
        assertEquals("KARIMOVA NODIRA", info.byId<TextView>(R.id.tvReceiverName).text.toString())
        // No saved cards: the sender card is typed.
        await { info.byId<View>(R.id.addCardForm).takeIf { it.visibility == View.VISIBLE } }
        info.byId<EditText>(R.id.etCardNumber).setText("9860100120023003")
        info.byId<EditText>(R.id.etCardExpiry).setText("0329")
        assertTrue(info.byId<View>(R.id.btnTransfer).isEnabled)
        clickAfterDebounce(info.byId(R.id.btnTransfer))

        val confirm = await { find<P2PConfirmFragment>(activity) }
        confirm.byId<EditText>(R.id.etConfirmCode).setText(lastCode())
        confirm.byId<View>(R.id.btnConfirm).performClick()
        await { find<P2PSuccessfulFragment>(activity) }
    }

    @Test
    fun amountOutsideTheRecipientsLimitsKeepsContinueOff() {
        val activity = RootScreenHost.open(P2PFlowScreen("998901112233"))
        val form = await { find<P2PFragment>(activity) }
        form.byId<EditText>(R.id.etCardNumber).setText("8600432100001111")
        await { form.byId<TextView>(R.id.tvReceiverName).text.toString().takeIf { it == "KARIMOVA NODIRA" } }

        // The stand-in's limits are 1,000 to 10,000,000 sum (given in tiyin).
        form.byId<EditText>(R.id.etAmount).setText("999")
        idle()
        assertFalse(form.byId<View>(R.id.btnContinue).isEnabled)
        assertEquals(View.VISIBLE, form.byId<View>(R.id.tvAmountErrorMsg).visibility)

        form.byId<EditText>(R.id.etAmount).setText("1000")
        idle()
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)
        assertEquals(View.GONE, form.byId<View>(R.id.tvAmountErrorMsg).visibility)
    }

    @Test
    fun ownCardPickedFromTheDialogBecomesTheRecipient() {
        val own = registerCard("998901234567", "8600123456789012", "1228")
        registerCard("998901234567", "9860100120023003", "0329")
        val activity = RootScreenHost.open(P2PFlowScreen("998901234567"))
        val form = await { find<P2PFragment>(activity) }

        form.byId<View>(R.id.imgMyCards).performClick()
        val list = await { form.cardSelectDialog?.findViewById<RecyclerView>(R.id.rvCardSelect)?.takeIf { it.childCount == 2 } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvCardPan).text.toString() == own.pan }
        row.performClick()

        // The recipient is looked up by the card's id, and its masked number fills the field.
        await { form.byId<TextView>(R.id.tvReceiverName).text.toString().takeIf { it == "ALIYEV VALI" } }
        assertEquals(own.id, form.cardId)
        val shown = form.byId<EditText>(R.id.etCardNumber).text.toString()
        assertEquals("8600 12•• •••• 9012", shown)
        assertFalse(form.cardSelectDialog!!.isShowing)
    }

    @Test
    fun wrongSmsCodeIsReportedAndTheTransferStaysUnconfirmed() {
        val activity = RootScreenHost.open(P2PFlowScreen("998901112233"))
        val form = await { find<P2PFragment>(activity) }
        form.byId<EditText>(R.id.etCardNumber).setText("8600432100001111")
        await { form.byId<TextView>(R.id.tvReceiverName).text.toString().takeIf { it == "KARIMOVA NODIRA" } }
        form.byId<EditText>(R.id.etAmount).setText("5000")
        idle()
        form.byId<View>(R.id.btnContinue).performClick()
        val info = await { find<P2PInfoFragment>(activity) }
        await { info.byId<View>(R.id.addCardForm).takeIf { it.visibility == View.VISIBLE } }
        info.byId<EditText>(R.id.etCardNumber).setText("9860100120023003")
        info.byId<EditText>(R.id.etCardExpiry).setText("0329")
        clickAfterDebounce(info.byId(R.id.btnTransfer))
        val confirm = await { find<P2PConfirmFragment>(activity) }

        val wrong = if (lastCode() == "000000") "111111" else "000000"
        confirm.byId<EditText>(R.id.etConfirmCode).setText(wrong)
        confirm.byId<View>(R.id.btnConfirm).performClick()
        await { messages.lastOrNull()?.takeIf { it.contains("Invalid confirmation code") } }
        val logs = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(SDKLogsStorage::class.java).getLogs()
        assertTrue(logs.toString(), logs.any { it.contains("remittance_p2p_confirm") && it.contains("Invalid confirmation code") })
        assertNull(find<P2PSuccessfulFragment>(activity))
        assertTrue(find<P2PConfirmFragment>(activity) != null)
    }

    @Test
    fun aRecipientOfAnEarlierTransferIsPickedFromTheRecipientsList() {
        // An earlier transfer from the phone's saved card to another client's card.
        val own = registerCard("998901234567", "8600123456789012", "1228")
        rpc("pam.remittance_p2p", """{"sender_card_id":"${own.id}","recipient_card_number":"9860100120023003","recipient_card_expire":"2903","amount":500000}""")
        val activity = RootScreenHost.open(P2PFlowScreen("998901234567"))
        val form = await { find<P2PFragment>(activity) }

        form.byId<View>(R.id.btnRecipients).performClick()
        val recipients = await { find<uz.agr.sdk.ui.p2p.recipients.P2PRecipientsListFragment>(activity) }
        val row = await {
            val list = recipients.byId<RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvReceiverName)?.text?.toString() == "TOSHMATOV BOBUR" }
        }
        row.performClick()

        // Back on the form, the picked recipient is looked up by its number.
        val back = await { find<P2PFragment>(activity) }
        await { back.byId<TextView>(R.id.tvReceiverName).text.toString().takeIf { it == "TOSHMATOV BOBUR" } }
        assertEquals("9860100120023003", back.receiver!!.cardNumber)
    }

    private fun rpc(method: String, params: String): String {
        val c = java.net.URL("http://127.0.0.1:${server.port()}/gateway").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"id":1,"method":"$method","params":$params}""".toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    /** The transfer button ignores taps within 1.5 s of the clock's start (or of the last tap). */
    private fun clickAfterDebounce(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun lastCode(): String = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]

    /** Adds the card through the SDK's own registration and SMS confirmation. */
    private fun registerCard(phone: String, pan: String, expiry: String): CardInfo {
        val cards = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(CardInteractor::class.java)
        val registration = await(cards.cardRegistration(CardRegistrationRequest(phone, pan, expiry)))
        return await(cards.cardRegistrationConfirm(CardRegistrationConfirmRequest(registration.cardId, lastCode()), pan, expiry))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> await(single: Single<T>): T {
        var result: T? = null
        var error: Throwable? = null
        single.subscribe({ result = it }, { error = it })
        return await { error?.let { throw it }; result }
    }

    private fun <T : Any> await(value: () -> T?): T {
        repeat(1000) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }


}
