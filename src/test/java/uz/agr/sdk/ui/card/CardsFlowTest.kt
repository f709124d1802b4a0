package uz.agr.sdk.ui.card

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import toothpick.config.Module
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.SelectCardScreen
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.entity.card.SelectedCard
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.card.CardsListFragment
import uz.agr.sdk.ui.card.add.AddCardFragment
import uz.agr.sdk.ui.card.confirm.CardConfirmFragment
import uz.agr.sdk.ui.card.select.SelectCardFragment

/** Screen 1 (cards) and the card picker, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsFlowTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    private fun <T> Single<T>.await(): T = host.await(this)

    private fun saveCard(): CardInfo = host.saveCard(PHONE, PAN, EXPIRY)

    private fun cardsList(): RecyclerView = host.shown<CardsListFragment>()!!.requireView().findViewById(R.id.recyclerView)

    private fun enterCard(number: String, expiry: String): AddCardFragment {
        host.activity.findViewById<Button>(R.id.btnAddCard).performClick()
        host.waitUntil("the add card screen") { host.shown<AddCardFragment>()?.view != null }
        val fragment = host.shown<AddCardFragment>()!!
        fragment.requireView().findViewById<EditText>(R.id.etCardNumber).setText(number)
        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).setText(expiry)
        host.idle()
        return fragment
    }

    @Test
    fun savedCardsAreListedWithTheServersBalance() {
        saveCard()
        // Another client's transfer changes the balance on the server after the card was saved.
        host.rpc("pam.remittance_p2p", """{"sender_card_number":"9860100120023003","sender_card_expire":"0329",
            "recipient_card_number":"$PAN","recipient_card_expire":"$EXPIRY_YYMM","amount":"1000000"}""")

        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))

        host.waitUntil("the refreshed card row") {
            cardsList().findViewById<TextView>(R.id.tvCardBalance)?.text ==
                51_000_000L.formattedMoney() + host.activity.getString(R.string.agr_uzs)
        }
        assertEquals(1, cardsList().adapter!!.itemCount)
        assertEquals(PAN.formatToMaskedCardPan(), cardsList().findViewById<TextView>(R.id.tvCardPan).text.toString())
    }

    @Test
    fun withoutSavedCardsTheNoCardsViewShows() {
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))

        host.waitUntil("the no-cards view") { host.visible(host.activity.findViewById(R.id.emptyLayout)) }
        assertEquals(host.activity.getString(R.string.agr_my_cards), host.activity.findViewById<Toolbar>(R.id.toolbar).title?.toString())
        assertEquals(host.activity.getString(R.string.agr_no_cards_title),
            host.activity.findViewById<android.view.ViewGroup>(R.id.emptyLayout).findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun pullToRefreshFetchesTheNewBalance() {
        saveCard()
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        val balance = { cardsList().findViewById<TextView>(R.id.tvCardBalance)?.text?.toString() }
        host.waitUntil("the card row") { balance() == 50_000_000L.formattedMoney() + host.activity.getString(R.string.agr_uzs) }

        host.rpc("pam.remittance_p2p", """{"sender_card_number":"9860100120023003","sender_card_expire":"0329",
            "recipient_card_number":"$PAN","recipient_card_expire":"$EXPIRY_YYMM","amount":"1000000"}""")
        val swipe = host.activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        host.waitUntil("the new balance") { balance() == 51_000_000L.formattedMoney() + host.activity.getString(R.string.agr_uzs) }
    }

    @Test
    fun aRefreshStillRunningAfterTenSecondsShowsTheBadConnectionHint() {
        saveCard()
        // A server that takes the connection and never answers.
        val silent = java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())
        try {
            toothpick.Toothpick.reset()
            System.setProperty(uz.agr.sdk.AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${silent.localPort}/")
            toothpick.Toothpick.openScope(uz.agr.sdk.coreui.ui.BaseFragment.ROOT_SCOPE_NAME)
                .installModules(uz.agr.sdk.AppModule(org.robolectric.RuntimeEnvironment.getApplication()))
            host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
            host.waitUntil("the stored card") { cardsList().childCount == 1 }

            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))

            val hint = host.activity.getString(R.string.agr_bad_connection)
            assertTrue(texts(host.activity.window.decorView).contains(hint))
        } finally {
            silent.close()
        }
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun addingACardRegistersItAndAsksForTheSmsCode() {
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }

        val form = enterCard("8600123456789012", "1228")
        assertTrue(form.requireView().findViewById<Button>(R.id.btnContinue).isEnabled)
        form.requireView().findViewById<Button>(R.id.btnContinue).performClick()

        host.waitUntil("the confirm screen") { host.shown<CardConfirmFragment>()?.view != null }
        val info = host.shown<CardConfirmFragment>()!!.requireView().findViewById<TextView>(R.id.tvInfo).text.toString()
        assertTrue(info, info.contains("99890*****67"))
    }

    @Test
    fun theSmsCodeConfirmsTheCardWhichIsThenListed() {
        val messages = mutableListOf<SystemMessage>()
        host.scope.getInstance(SystemMessageNotifier::class.java).notifier.subscribe { messages.add(it) }
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }
        enterCard(PAN, EXPIRY).requireView().findViewById<Button>(R.id.btnContinue).performClick()
        host.waitUntil("the confirm screen") { host.shown<CardConfirmFragment>()?.view != null }
        val confirm = host.shown<CardConfirmFragment>()!!.requireView()

        // A wrong code: the server's message is shown and the screen stays.
        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(if (host.lastSmsCode() == "000000") "111111" else "000000")
        confirm.findViewById<Button>(R.id.btnConfirm).performClick()
        host.waitUntil("the error message") { messages.isNotEmpty() }
        assertTrue(messages.last().text, messages.last().text.contains("Invalid confirmation code"))

        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        confirm.findViewById<Button>(R.id.btnConfirm).performClick()

        host.waitUntil("the list with the new card") {
            host.shown<CardConfirmFragment>() == null && cardsList().adapter!!.itemCount == 1
        }
        assertEquals(listOf(PAN.substring(0, 6)), host.scope.getInstance(CardInteractor::class.java).getAllCards().await().map { it.pan.substring(0, 6) })
    }

    @Test
    fun theCodeCanBeResentWhenTheTimerRunsOut() {
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }
        enterCard(PAN, EXPIRY).requireView().findViewById<Button>(R.id.btnContinue).performClick()
        host.waitUntil("the confirm screen") { host.shown<CardConfirmFragment>()?.view != null }
        val confirm = host.shown<CardConfirmFragment>()!!.requireView()
        val resend = confirm.findViewById<Button>(R.id.btnResend)
        assertFalse(host.visible(resend))

        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91))
        assertTrue(host.visible(resend))
        val sent = host.server.sentSms().size
        resend.performClick()

        host.waitUntil("the second code") { host.server.sentSms().size == sent + 1 && !host.visible(resend) }
        assertTrue(host.server.sentSms().last(), host.server.sentSms().last().contains("adding card 860012******9012"))
    }

    @Test
    fun aDeletedCardLeavesTheList() {
        saveCard()
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the card row") { cardsList().adapter?.itemCount == 1 && cardsList().childCount == 1 }

        cardsList().findViewById<android.view.View>(R.id.ivSettings).performClick()
        host.idle()
        val dialog = host.shown<CardsListFragment>()!!.childFragmentManager.findFragmentByTag("confirm_delete_card_tag") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        host.waitUntil("the no-cards view") { host.visible(host.activity.findViewById(R.id.emptyLayout)) }
        assertEquals(0, cardsList().adapter!!.itemCount)
    }

    @Test
    fun thePickerHandsTheChosenCardOrAnotherCardToItsOpener() {
        val card = saveCard()
        val controller = SelectCardController()
        host.scope.installModules(object : Module() {
            init {
                bind(FlowRouter::class.java).toInstance(FlowRouter(host.scope.getInstance(Router::class.java)))
                bind(SelectCardController::class.java).toInstance(controller)
            }
        })
        val selected = mutableListOf<SelectedCard>()
        val another = mutableListOf<Boolean>()
        controller.selectState.subscribe { selected.add(it) }
        controller.selectNewCard.subscribe { another.add(it) }

        host.open(SelectCardScreen(true))
        val list = { host.shown<SelectCardFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        host.waitUntil("the card row") { list().childCount == 1 }
        list().getChildAt(0).performClick()
        assertEquals(listOf(card.id to 0), selected.map { it.cardInfo.id to it.position })

        host.activity.findViewById<Button>(R.id.btnEnterAnotherCard).performClick()
        assertEquals(listOf(true), another)
    }

    @Test
    fun onlyKnownCardNumbersAndPossibleExpiriesEnableContinue() {
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }

        val form = enterCard("1234123412341234", "1228")
        assertFalse(form.cardNumberValid)
        assertFalse(form.requireView().findViewById<Button>(R.id.btnContinue).isEnabled)

        val error = form.requireView().findViewById<TextView>(R.id.tvErrorMsg)
        form.requireView().findViewById<EditText>(R.id.etCardNumber).setText("9860100120023003")
        for (impossible in listOf("1329", "0029", "0120")) {
            form.requireView().findViewById<EditText>(R.id.etCardExpiry).setText(impossible)
            host.idle()
            assertFalse(impossible, form.cardExpiryValid)
            assertEquals(form.getString(R.string.agr_card_format_error), error.text.toString())
        }
        form.requireView().findViewById<EditText>(R.id.etCardExpiry).setText("0329")
        host.idle()
        assertTrue(form.cardNumberValid && form.cardExpiryValid)
        assertFalse(host.visible(error))
        assertTrue(form.requireView().findViewById<Button>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun aCardAlreadySavedIsNotRegisteredAgain() {
        saveCard()
        val smsBefore = host.server.sentSms().size
        host.open(AGRBilling.createCardsListIntent(host.app, PHONE))
        host.waitUntil("the list") { host.shown<CardsListFragment>()?.view != null }

        enterCard(PAN, EXPIRY).requireView().findViewById<Button>(R.id.btnContinue).performClick()

        host.waitUntil("the card exists dialog") {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true
        }
        assertEquals(smsBefore, host.server.sentSms().size)
        assertEquals(null, host.shown<CardConfirmFragment>())
    }

    companion object {
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRY = "1228"
        /** The recipient's expiry in the processing's order, as p2p_info gives it. */
        const val EXPIRY_YYMM = "2812"
    }
}
