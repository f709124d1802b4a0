/*
 * Tests the BKM cards list opened from createBKMCardsListIntent. Each test first buys a BKM card
 * by a direct JSON-RPC call on the billing server, as another client would. It then opens the
 * list, taps the single row and picks a button on the actions sheet. The tests cover the listing
 * and its offline reuse, hiding a card, its details, and opening the top-up form.
 */
package uz.agr.sdk.ui.bkm

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.CardActionsBottomSheet
import uz.agr.sdk.R
import uz.agr.sdk.coreui.extension.formatBKMPinCard
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.bkm.details.BKMCardDetailsFragment
import uz.agr.sdk.ui.bkm.form.BKMPayFormFragment

/** BKM cards (screen 11) from AGRBilling's intent in AppActivity, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class BkmCardsTest {

    /**
     * A fresh server and SDK setup for each test, torn down in stop().
     */
    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /** Buys a BKM card (vendor 100373) for the phone on the stand-in, as another client's payment; returns its account. */
    private fun buyBkmCard(): String {
        // Pays vendor 100373 with the seeded card 8600 1234 5678 9012, which is how a BKM card
        // gets created for PHONE.
        val reply = host.rpc("pam.pay_by_id", """{"phone":"$PHONE","vendor_form":{"vendor_id":"100373","amount":"50000"},
            "pay_form":{"card_number":"8600123456789012","card_expire":"1228"}}""")
        // The account is "9987" followed by the transaction id zero-padded to 12 digits. For
        // example, an id of 42 gives "9987000000000042".
        return "9987" + String.format("%012d", Regex("\"bank_transaction_id\":\"(\\d+)\"").find(reply)!!.groupValues[1].toLong())
    }

    /**
     * Throws if the list screen is not shown; inside waitUntil that only means keep waiting.
     */
    private fun list() = host.shown<BKMCardsListFragment>()!!

    /** Opens the BKM cards list and returns the one card's row. */
    private fun openList(): View {
        // Each call starts a new AppActivity; the host pauses and stops the previous one first.
        host.open(AGRBilling.createBKMCardsListIntent(host.app, PHONE))
        val rows = { list().requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        // Waits for both the single item and a bound view holder at position 0, since the holder
        // exists only once the RecyclerView has laid out.
        host.waitUntil("the BKM card's row") { rows().adapter!!.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        return rows().findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Taps the card's row, then the button on the actions sheet. */
    private fun action(button: Int) {
        openList().performClick()
        // The sheet is found in the list's child fragment manager under its class's simple name as
        // the tag.
        val sheet = { list().childFragmentManager.findFragmentByTag(CardActionsBottomSheet::class.java.simpleName) }
        host.waitUntil("the actions sheet") { sheet()!!.view != null }
        sheet()!!.requireView().findViewById<View>(button).performClick()
        // Runs the click's effects on the main looper before the caller inspects the result.
        host.idle()
    }

    @Test
    fun thePhonesBkmCardsAreListedAndKeptForTheNextVisit() {
        val account = buyBkmCard()
        // The row shows the account formatted by formatBKMPinCard, not the raw digits.
        assertEquals(account.formatBKMPinCard(), openList().findViewById<TextView>(R.id.tvCardNumber).text.toString())

        // The next visit, with the server gone, shows the stored list and no error over it.
        host.server.stop()
        // The server is stopped, so any row shown on this visit must come from what the first
        // visit stored.
        val row = openList()
        // The refresh indicator turning off means the failed request has finished.
        host.waitUntil("the failed refresh") { !list().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing }
        assertEquals(account.formatBKMPinCard(), row.findViewById<TextView>(R.id.tvCardNumber).text.toString())
        // The zero view stays hidden although the refresh failed.
        assertFalse(host.visible(list().requireView().findViewById(R.id.zeroLayout)))
    }

    @Test
    fun aHiddenCardLeavesTheList() {
        buyBkmCard()
        // The delete button asks for confirmation in a dialog fragment rather than removing the
        // card at once.
        action(R.id.btnDeleteCard)

        // The dialog is looked up by the list's own tag constant; its positive button confirms the
        // removal.
        val dialog = list().childFragmentManager.findFragmentByTag(BKMCardsListFragment.CONFIRM_DELETE_CARD_TAG) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Once the only card is gone, the empty view is shown and the adapter holds no items.
        host.waitUntil("the no-cards view") { host.visible(list().requireView().findViewById(R.id.emptyLayout)) }
        assertEquals(0, list().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun theDetailsShowTheCardsVendorAndRows() {
        val account = buyBkmCard()
        action(R.id.btnCardDetails)

        val details = { host.shown<BKMCardDetailsFragment>()!!.requireView() }
        // "BKM card" is the vendor name the server gives; waiting for it means the details have
        // loaded.
        host.waitUntil("the details") { details().findViewById<TextView>(R.id.tvMerchantName).text.toString() == "BKM card" }
        val rows = details().findViewById<LinearLayout>(R.id.dynamicFieldsLayout)
        // Expects exactly two value rows: the account and the amount of 50000 shown with two
        // decimals and UZS. mapNotNull drops children that have no tvValue.
        assertEquals(listOf(account, "50000.00 UZS"),
            (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvValue)?.text?.toString() })
    }

    @Test
    fun rechargeOpensTheTopUpFormForTheCard() {
        val bought = buyBkmCard()
        action(R.id.btnRechargeCard)

        val form = { host.shown<BKMPayFormFragment>()!! }
        // Only children from index 2 on are read as FormItem; the account field is picked by its
        // key.
        val account = {
            val fields = form().requireView().findViewById<LinearLayout>(R.id.vendorFormContainer)
            (2 until fields.childCount).map { fields.getChildAt(it) as FormItem }.first { it.getKey() == "account" }.getValue()
        }
        // The form is ready once the account field holds the purchased card's account.
        host.waitUntil("the prefilled account") { account() == bought }
        // The top-up form runs under vendor 100425, not the purchase vendor 100373.
        assertEquals(100425, form().requireArguments().getInt("arg_vendor_id"))
    }

    companion object {
        /**
         * The phone the seeded card belongs to.
         */
        const val PHONE = "998901234567"
    }
}
