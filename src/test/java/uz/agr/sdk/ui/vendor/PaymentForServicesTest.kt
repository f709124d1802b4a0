/*
 * Walks the payment-for-services flow from the catalogue that AGRBilling's intent opens: a vendor
 * tile opens its form, the form leads to the pay screen, and pay goes through SMS confirm to
 * success. Saved templates created over RPC open prefilled forms instead. openTile finds a tile by
 * its name inside the catalogue's nested lists, fill waits for a field to appear before typing
 * into it, and payScreen chains the two to reach the pay screen with a filled Beeline form. Each
 * test creates its own cards and templates for PHONE on the host's server, and stop() shuts the
 * host after each test.
 */
package uz.agr.sdk.ui.vendor

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.form.FormSelectField
import uz.agr.sdk.coreui.ui.vendor.adapter.CategoryVendorsListAdapter
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment
import uz.agr.sdk.ui.vendor.form.VendorFormFragment
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment
import uz.agr.sdk.ui.vendor.saved.SavedPaymentFormFragment

/** Payment for services (screen 3) from AGRBilling's intent, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentForServicesTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    @Test
    fun vendorFromTheCatalogueIsPaidWithANewCardAfterSmsConfirm() {
        val form = openTile<VendorFormFragment>("Beeline")
        fill(form, "phone_number", "901234567")
        // With only the phone number filled, Continue stays disabled; the summa field is still
        // required.
        assertFalse(form.byId<View>(R.id.btnContinue).isEnabled)
        fill(form, "summa", "5000")
        form.byId<View>(R.id.btnContinue).performClick()

        val pay = host.awaitScreen<VendorPayFragment>()
        host.waitUntil("the new card form") { pay.byId<View>(R.id.addCardForm).visibility == View.VISIBLE }
        pay.byId<EditText>(R.id.etCardNumber).setText(HUMO)
        // A month past 12 is no expiry date.
        pay.byId<EditText>(R.id.etCardExpiry).setText("1529")
        assertFalse(pay.byId<View>(R.id.btnPay).isEnabled)
        // 0329 is a valid expiry, so the click on Pay that follows goes through.
        pay.byId<EditText>(R.id.etCardExpiry).setText("0329")
        pay.byId<View>(R.id.btnPay).performClick()

        val confirm = host.awaitScreen<VendorPayConfirmFragment>()
        // The confirm code is the last SMS code the host recorded for this payment.
        confirm.byId<EditText>(R.id.etConfirmCode).setText(host.lastSmsCode())
        confirm.byId<View>(R.id.btnConfirm).performClick()
        host.awaitScreen<PaymentSuccessfulFragment>()
        // The card's 2,500,000 sum less the 5,000 paid.
        assertEquals(249_500_000L, host.saveCard(PHONE, HUMO, "0329").balance)
    }

    @Test
    fun theSavedCardWithEnoughBalanceIsChosen() {
        // Both cards are the session phone's; the HUMO one has no money for 5,000 sum.
        host.saveCard(PHONE, "9860555566667777", "1126")
        // rich is the card expected to be picked even though it was saved second, so selection
        // does not go by save order.
        val rich = host.saveCard(PHONE, "8600432100001111", "0627")
        val pay = payScreen()
        // The selection arrives after the cards load, so it is awaited before the assertions.
        host.waitUntil("a chosen card") { pay.selectedCard != null }
        assertEquals(rich.id, pay.selectedCard!!.id)
        assertTrue(pay.byId<View>(R.id.btnPay).isEnabled)
    }

    @Test
    fun aSavedPaymentOpensItsFormFilledWithTheSavedValues() {
        // The template is stored before the catalogue opens, so it shows up as a tile named by its
        // title.
        host.rpc("pam.add_to_saved_payments",
            """{"phone":"$PHONE","title":"Home phone","vendor_form":{"vendor_id":"100080","phone_number":"907654321","summa":"7000"}}""")
        val form = openTile<SavedPaymentFormFragment>("Home phone")
        // Two fields are expected, matching the two values saved besides vendor_id.
        host.waitUntil("the saved values") { fields(form).size == 2 }
        assertEquals(mapOf("phone_number" to "907654321", "summa" to "7000"), fields(form).associate { it.getKey() to it.getValue() })
        // Both values come filled from the template, so Continue is enabled without any typing.
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun aRegionPickedInASavedPaymentNarrowsEachSelectBelowItToItsOwnGroup() {
        host.rpc("pam.add_to_saved_payments",
            """{"phone":"$PHONE","title":"Flat","vendor_form":{"vendor_id":"100501","account":"12345678"}}""")
        val form = openTile<SavedPaymentFormFragment>("Flat")
        // The form has five fields, four of them selects.
        host.waitUntil("the form") { fields(form).size == 5 }
        val selects = fields(form).filterIsInstance<FormSelectField>().map { it.findViewById<Spinner>(R.id.spinner) }
        selects[0].setSelection(1)
        // idle lets the select listeners filter the lower selects before their values are read.
        host.idle()
        // Tashkent region leaves only Chirchiq, its tariff and that tariff's meter.
        assertEquals(listOf("2", "21", "211", "2111"), selects.map { (it.selectedItem as Option).value })
    }

    @Test
    fun thePaymentIsSavedAsATemplateFromThePayScreenAndJoinsTheSavedRow() {
        val pay = payScreen()
        // The star opens the name dialog; Save stores the template for the phone.
        pay.byId<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.addSavePaymentAction, 0)
        // until keeps polling until a dialog is showing and returns it, so Save is pressed with
        // the name as offered.
        host.until("the name dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The presenter's paymentSaved flag turns true once the save request succeeds; the RPC
        // check follows only after that.
        host.waitUntil("the saved template") { pay.presenter.paymentSaved }
        assertTrue(host.rpc("pam.saved_payments", """{"phone":"$PHONE"}""").contains("\"phone_number\":\"901234567\""))

        // Back on the catalogue, the saved row above the categories holds the template.
        host.activity.onBackPressed()
        host.awaitScreen<VendorFormFragment>()
        // The first back returns to the vendor form and the second to the catalogue.
        host.activity.onBackPressed()
        val adapter = host.awaitScreen<VendorsListFragment>().byId<RecyclerView>(R.id.recyclerView).adapter as CategoryVendorsListAdapter
        // The adapter's first item is a CategorySavedPayments row only when templates exist, and
        // it must hold exactly this one.
        host.waitUntil("the saved row") { (adapter.items.firstOrNull() as? CategorySavedPayments)?.vendors?.size == 1 }
    }

    /** Opens the catalogue from AGRBilling's intent and taps the tile with this name. */
    private inline fun <reified T : Fragment> openTile(name: String): T {
        host.open(AGRBilling.createPaymentForServicesIntent(host.app, PHONE))
        val rows = host.awaitScreen<VendorsListFragment>().byId<RecyclerView>(R.id.recyclerView)
        // Tiles sit in horizontal rvVendors lists inside each catalogue row, so every visible
        // row's strip is searched. until repeats the search while rows load and returns the first
        // tile whose name matches.
        host.until("the tile $name") {
            (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvVendors) }
                .flatMap { strip -> (0 until strip.childCount).map { strip.getChildAt(it) } }
                .firstOrNull { it.findViewById<TextView>(R.id.tvVendorName)?.text?.toString() == name }
        }.performClick()
        // The fragment type comes from the caller: VendorFormFragment for a vendor tile,
        // SavedPaymentFormFragment for a template tile.
        return host.awaitScreen()
    }

    /** Beeline's form filled for 5,000 sum and sent on to the pay screen. */
    private fun payScreen(): VendorPayFragment {
        val form = openTile<VendorFormFragment>("Beeline")
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        form.byId<View>(R.id.btnContinue).performClick()
        return host.awaitScreen()
    }

    /** The form's fields: the container's children after its two fixed views. */
    private fun fields(form: Fragment): List<FormItem> {
        val container = form.byId<ViewGroup>(R.id.vendorFormContainer)
        // Children that are not FormItem are dropped, so the list holds only input fields.
        return (2 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<FormItem>()
    }

    private fun fill(form: Fragment, key: String, value: String) {
        // Fields appear only after the form loads, so the key is awaited before typing; idle then
        // lets the text watchers update the buttons.
        host.waitUntil("the field $key") { fields(form).any { it.getKey() == key } }
        (fields(form).first { it.getKey() == key } as View).findViewById<EditText>(R.id.etInput).setText(value)
        host.idle()
    }

    private companion object {
        /**
         * PHONE is the session phone that every card and template in these tests belongs to.
         */
        const val PHONE = "998901112233"
        const val HUMO = "9860100120023003"
    }
}
