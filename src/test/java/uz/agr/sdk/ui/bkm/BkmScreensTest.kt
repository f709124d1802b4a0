/*
 * Tests the BKM pay form opened from the facade's intents, and the screens that follow it. These
 * are the pay screen, the card picker and the SMS confirmation, all running against the local
 * billing server. formItems and payForm read the form once the vendor's fields have loaded.
 * payScreen fills the amount and moves on, handing back a getter so callers always see the pay
 * screen's current view. The last test checks that a rejected code shows the server's message and
 * leaves a stored log entry.
 */
package uz.agr.sdk.ui.bkm

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.bkm.form.BKMPayFormFragment
import uz.agr.sdk.ui.card.select.SelectCardFragment
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

/**
 * The BKM pay form (screen 12) from AGRBilling's intents in AppActivity, against the billing stand-in, and the pay,
 * card picker and SMS confirm screens it leads to.
 */
@RunWith(RobolectricTestRunner::class)
class BkmScreensTest {

    /**
     * A fresh server and SDK setup for each test.
     */
    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    /**
     * Reads the form container's children from index 2 on as FormItem.
     */
    private fun formItems(): List<FormItem> {
        val fields = host.shown<BKMPayFormFragment>()!!.requireView().findViewById<LinearLayout>(R.id.vendorFormContainer)
        return (2 until fields.childCount).map { fields.getChildAt(it) as FormItem }
    }

    /** Opens the pay form; returns its toolbar title and the keys of its visible fields, once the vendor's form has loaded. */
    private fun payForm(intent: Intent): Pair<String, List<String>> {
        host.open(intent)
        // The fields arrive from the server's vendor form, so this waits until at least one is
        // shown.
        host.waitUntil("the pay form's fields") { formItems().isNotEmpty() }
        // Returns the toolbar title paired with the field keys, in the order they appear on
        // screen.
        return host.shown<BKMPayFormFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar).title.toString() to
            formItems().map { it.getKey() }
    }

    /** Buys a BKM card for 50,000 sum on the form and continues to the pay screen. */
    private fun payScreen(): () -> View {
        // Opens the buy form, since that form has an amount field to fill.
        payForm(AGRBilling.createBKMBayCardIntent(host.app, PHONE))
        (formItems().first { it.getKey() == "amount" } as View).findViewById<EditText>(R.id.etInput).setText("50000")
        host.shown<BKMPayFormFragment>()!!.requireView().findViewById<View>(R.id.btnContinue).performClick()
        host.waitUntil("the pay screen") { host.shown<VendorPayFragment>()?.view != null }
        // Returns a getter rather than a view, so each use finds the pay screen's current view.
        return { host.shown<VendorPayFragment>()!!.requireView() }
    }

    @Test
    fun payFormTitleFollowsTheVendor() {
        // The buy form is titled with agr_bkm_buy and shows amount and info.
        assertEquals(host.app.getString(R.string.agr_bkm_buy) to listOf("amount", "info"),
            payForm(AGRBilling.createBKMBayCardIntent(host.app, PHONE)))
        // The replenish intent opens over the first activity and shows account before amount.
        assertEquals(host.app.getString(R.string.agr_bkm_replenishment) to listOf("account", "amount"),
            payForm(AGRBilling.createBKMReplenishCardUztelecomIntent(host.app, PHONE)))
    }

    @Test
    fun thePickerHandsAnotherCardOrTheChosenCardBackToThePayScreen() {
        // The card is saved before the pay screen opens, so the screen starts with it selected.
        val card = host.saveCard(PHONE, "8600123456789012", "1228")
        val pay = payScreen()
        // Passing null checks that no card is selected, because a null selectedCard gives a null
        // id.
        val shows = { id: String? -> host.shown<VendorPayFragment>()!!.selectedCard?.id == id }
        host.waitUntil("the saved card on the pay screen") { shows(card.id) }

        // Opens the picker from the pay screen, waits for its single row, then taps whatever the
        // choice lambda returns.
        val pick = { choice: (View) -> View ->
            pay().findViewById<View>(R.id.selectCardView).performClick()
            val picker = { host.shown<SelectCardFragment>()!!.requireView() }
            host.waitUntil("the card picker's row") { picker().findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
            choice(picker()).performClick()
            host.idle()
        }
        // Choosing "another card" clears the selection and brings up the new-card form.
        pick { it.findViewById(R.id.btnEnterAnotherCard) }
        host.waitUntil("the new-card form") { shows(null) && host.visible(pay().findViewById(R.id.addCardForm)) }

        // Tapping the first row selects the saved card again and hides the new-card form.
        pick { it.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }
        host.waitUntil("the chosen card") { shows(card.id) && !host.visible(pay().findViewById(R.id.addCardForm)) }
    }

    @Test
    fun aWrongSmsCodeOnThePayConfirmShowsTheServersMessageAndIsLogged() {
        val pay = payScreen()
        // No card is saved in this test, so the pay screen starts with the new-card form.
        host.waitUntil("the new-card form") { host.visible(pay().findViewById(R.id.addCardForm)) }
        pay().findViewById<EditText>(R.id.etCardNumber).setText("8600123456789012")
        pay().findViewById<EditText>(R.id.etCardExpiry).setText("1228")
        pay().findViewById<View>(R.id.btnPay).performClick()

        host.waitUntil("the SMS code screen") { host.shown<VendorPayConfirmFragment>()?.view != null }
        val confirm = host.shown<VendorPayConfirmFragment>()!!.requireView()
        // Picks a code that differs from the one last sent: 222222 if the sent code was 111111,
        // otherwise 111111.
        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(if (host.lastSmsCode() == "111111") "222222" else "111111")
        // AppActivity's own notice on Google Play services is already there.
        val dialogs = { host.activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>() }
        // A MessageDialogFragment can already exist before the click, so the test counts new
        // dialogs rather than any dialog.
        val before = dialogs().size
        confirm.findViewById<View>(R.id.btnConfirm).performClick()

        host.waitUntil("the error dialog") { dialogs().size > before }
        val dialog = dialogs().last().dialog as AlertDialog
        // The dialog shows the server's own message text unchanged.
        assertEquals("Invalid confirmation code", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Each stored log is a JSON string; the newest is the last in the list.
        val log = JsonParser.parseString(host.scope.getInstance(SDKLogsStorage::class.java).getLogs().last()).asJsonObject
        // Expects the screen's method name, "Server" as the source, and the server's message in
        // both the message and params fields.
        assertEquals(listOf("VendorPayConfirm: onClickPayConfirm", "Server", "Invalid confirmation code", "Invalid confirmation code"),
            listOf("method", "server_name", "message", "params").map { log.get(it).asString })
    }

    companion object {
        /**
         * The same phone is used for every purchase and card save in these tests.
         */
        private const val PHONE = "998901234567"
    }
}
