package uz.agr.sdk.ui.bkm

import android.widget.LinearLayout
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router
import toothpick.config.Module
import uz.agr.sdk.BKMCardDetailsScreen2
import uz.agr.sdk.BkmCardsView
import uz.agr.sdk.R
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.core.entity.history.DynamicField
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.bkm.details.BKMCardDetailsFragment

/**
 * BKM cards (screen 11) against the billing stand-in. The list fragment waits for the pay form chain
 * (VendorPayFragment) to compile, so the list's presenter is driven here with a view that records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BkmCardsTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /** Buys a BKM card for the phone on the stand-in (another client's payment); returns its account. */
    private fun buyBkmCard(): String {
        val reply = host.rpc("pam.pay_by_id", """{"phone":"$PHONE","vendor_form":{"vendor_id":"100373","amount":"50000"},
            "pay_form":{"card_number":"8600123456789012","card_expire":"1228"}}""")
        val id = Regex("\"bank_transaction_id\":\"(\\d+)\"").find(reply)!!.groupValues[1].toLong()
        return "9987" + String.format("%012d", id)
    }

    private class RecordingView : BkmCardsView {
        val cards = mutableListOf<List<BKMCard>>()
        var noCards: Boolean? = null
        var error: String? = null
        override fun showBlockingProgress(z: Boolean) {}
        override fun showCardActionBottomDialog() {}
        override fun showCards(z: Boolean, list: List<BKMCard>) { cards.add(list) }
        override fun showDeleteCardConfirmDialog(str: String) {}
        override fun showEmptyError(z: Boolean, str: String?) { if (z) error = str }
        override fun showEmptyNoCardsView(z: Boolean) { noCards = z }
        override fun showEmptyProgress(z: Boolean) {}
        override fun showMessage(str: String) {}
        override fun showRefreshProgress(z: Boolean) {}
    }

    private fun presenter(): BKMCardsListPresenter {
        host.scope.installModules(object : Module() {
            init {
                bind(FlowRouter::class.java).toInstance(FlowRouter(host.scope.getInstance(Router::class.java)))
                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(PHONE)
            }
        })
        return host.scope.getInstance(BKMCardsListPresenter::class.java)
    }

    @Test
    fun thePhonesBkmCardsAreListedAndKeptForTheNextVisit() {
        val account = buyBkmCard()
        val view = RecordingView()

        presenter().attachView(view)

        host.waitUntil("the cards") { view.cards.lastOrNull()?.size == 1 }
        assertEquals(account, view.cards.last().single().account)
        assertEquals(false, view.noCards)

        // The next visit, with the server gone, shows the stored list and no error over it.
        host.server.stop()
        val next = RecordingView()
        presenter().attachView(next)
        host.waitUntil("the stored list") { next.cards.isNotEmpty() }
        assertEquals(listOf(account), next.cards.single().map { it.account })
        assertEquals(null, next.error)
    }

    @Test
    fun aHiddenCardLeavesTheListAfterTheReload() {
        buyBkmCard()
        val view = RecordingView()
        val presenter = presenter()
        presenter.attachView(view)
        host.waitUntil("the card") { view.cards.lastOrNull()?.size == 1 }

        presenter.selectedCard = view.cards.last().single()
        presenter.deleteCard()

        host.waitUntil("the empty list") { view.cards.last().isEmpty() && view.noCards == true }
        assertTrue(host.rpc("bkm.cards", """{"phone":"$PHONE"}""").contains("\"cards\":[]"))
    }

    @Test
    fun theDetailsShowTheCardsVendorAndRows() {
        val card = BKMCard(7, 100373, "BKM card", "", "9987000000000007", "5000000",
            listOf(DynamicField("Card number", "9987000000000007"), DynamicField("Balance", "50,000.00 UZS")), "01.12.2026 10:00")
        host.scope.installModules(object : Module() {
            init { bind(FlowRouter::class.java).toInstance(FlowRouter(host.scope.getInstance(Router::class.java))) }
        })

        host.open(BKMCardDetailsScreen2(card))

        host.waitUntil("the details") { host.shown<BKMCardDetailsFragment>()?.view != null }
        val details = host.shown<BKMCardDetailsFragment>()!!.requireView()
        host.waitUntil("the vendor name") { details.findViewById<TextView>(R.id.tvMerchantName).text.toString() == "BKM card" }
        val rows = details.findViewById<LinearLayout>(R.id.dynamicFieldsLayout)
        val texts = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvValue)?.text?.toString() }
        assertEquals(listOf("9987000000000007", "50,000.00 UZS"), texts)
    }

    companion object {
        const val PHONE = "998901234567"
    }
}
