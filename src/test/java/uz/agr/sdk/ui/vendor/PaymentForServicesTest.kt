package uz.agr.sdk.ui.vendor

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import uz.agr.sdk.VendorsListFlow
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.vendor.adapter.CategoryVendorsListAdapter
import uz.agr.sdk.ui.RootScreenHost
import uz.agr.sdk.ui.byId
import uz.agr.sdk.ui.find
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment
import uz.agr.sdk.ui.vendor.form.VendorFormFragment
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment
import uz.agr.sdk.ui.vendor.saved.SavedPaymentFormFragment

/**
 * Payment for services (screen 3) against the billing stand-in: catalogue, a vendor's form, pay
 * with a new or saved card, SMS confirmation, saved payments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentForServicesTest {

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
    fun vendorFromTheCatalogueIsPaidWithANewCardAfterSmsConfirm() {
        val activity = RootScreenHost.open(VendorsListFlow(PHONE))
        val list = await { find<VendorsListFragment>(activity) }
        await { tile(list, "Beeline") }.performClick()

        val form = await { find<VendorFormFragment>(activity)?.takeIf { fields(it).isNotEmpty() } }
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)
        form.byId<View>(R.id.btnContinue).performClick()

        val pay = await { find<VendorPayFragment>(activity) }
        await { pay.byId<View>(R.id.addCardForm).takeIf { it.visibility == View.VISIBLE } }
        pay.byId<EditText>(R.id.etCardNumber).setText("9860100120023003")
        pay.byId<EditText>(R.id.etCardExpiry).setText("0329")
        assertTrue(pay.byId<View>(R.id.btnPay).isEnabled)
        pay.byId<View>(R.id.btnPay).performClick()

        val confirm = await { find<VendorPayConfirmFragment>(activity) }
        confirm.byId<EditText>(R.id.etConfirmCode).setText(lastCode())
        confirm.byId<View>(R.id.btnConfirm).performClick()
        await { find<PaymentSuccessfulFragment>(activity) }
    }

    @Test
    fun continueStaysOffUntilEveryRequiredFieldIsFilled() {
        val activity = RootScreenHost.open(VendorsListFlow(PHONE))
        val list = await { find<VendorsListFragment>(activity) }
        await { tile(list, "Beeline") }.performClick()
        val form = await { find<VendorFormFragment>(activity)?.takeIf { fields(it).isNotEmpty() } }

        fill(form, "phone_number", "901234567")
        assertFalse(form.byId<View>(R.id.btnContinue).isEnabled)
        fill(form, "summa", "5000")
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun theSavedCardWithTheRightBinAndEnoughBalanceIsChosen() {
        // Both cards are the session phone's; the HUMO one has no money for 5,000 sum.
        registerCard(PHONE, "9860555566667777", "1126")
        val rich = registerCard(PHONE, "8600432100001111", "0627")
        val activity = RootScreenHost.open(VendorsListFlow(PHONE))
        val list = await { find<VendorsListFragment>(activity) }
        await { tile(list, "Beeline") }.performClick()
        val form = await { find<VendorFormFragment>(activity)?.takeIf { fields(it).isNotEmpty() } }
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        form.byId<View>(R.id.btnContinue).performClick()

        val pay = await { find<VendorPayFragment>(activity)?.takeIf { it.selectedCard != null } }
        assertEquals(rich.id, pay.selectedCard!!.id)
        assertTrue(pay.byId<View>(R.id.btnPay).isEnabled)
    }

    @Test
    fun aSavedPaymentOpensItsFormFilledWithTheSavedValues() {
        rpc("pam.add_to_saved_payments",
            """{"phone":"$PHONE","title":"Home phone","vendor_form":{"vendor_id":"100080","phone_number":"907654321","summa":"7000"}}""")
        val activity = RootScreenHost.open(VendorsListFlow(PHONE))
        val list = await { find<VendorsListFragment>(activity) }
        await { tile(list, "Home phone") }.performClick()

        val form = await { find<SavedPaymentFormFragment>(activity)?.takeIf { fields(it).size == 2 } }
        val values = fields(form).associate { it.getKey() to it.getValue() }
        assertEquals("907654321", values["phone_number"])
        assertEquals("7000", values["summa"])
        assertTrue(form.byId<View>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun thePaymentIsSavedAsATemplateFromThePayScreenAndJoinsTheSavedRow() {
        val activity = RootScreenHost.open(VendorsListFlow(PHONE))
        val list = await { find<VendorsListFragment>(activity) }
        await { tile(list, "Beeline") }.performClick()
        val form = await { find<VendorFormFragment>(activity)?.takeIf { fields(it).isNotEmpty() } }
        fill(form, "phone_number", "901234567")
        fill(form, "summa", "5000")
        form.byId<View>(R.id.btnContinue).performClick()
        val pay = await { find<VendorPayFragment>(activity) }

        // The star opens the name dialog; Save stores the template for the phone.
        val toolbar = pay.byId<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.addSavePaymentAction, 0)
        val dialog = await { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { pay.presenter.paymentSaved.takeIf { it } }
        assertTrue(rpc("pam.saved_payments", """{"phone":"$PHONE"}""").contains("\"phone_number\":\"901234567\""))

        // The list below reloads its saved row through the flow's controller.
        pay.presenter.router.exit()
        await { find<VendorFormFragment>(activity) }.presenter.router.exit()
        val again = await { find<VendorsListFragment>(activity) }
        // The row is inserted above the categories (the list keeps its scroll position on them).
        await { savedRowInAdapter(again).takeIf { it } }
    }

    /** The saved-payments row (CategorySavedPayments) is the first item of the list's adapter. */
    private fun savedRowInAdapter(list: Fragment): Boolean {
        val adapter = list.byId<RecyclerView>(R.id.recyclerView).adapter as CategoryVendorsListAdapter
        return (adapter.items.firstOrNull() as? CategorySavedPayments)?.vendors?.size == 1
    }

    /** The vendor or saved-payment tile with this name, inside the category rows. */
    private fun tile(list: Fragment, name: String): View? {
        val rows = list.byId<RecyclerView>(R.id.recyclerView)
        for (i in 0 until rows.childCount) {
            val strip = rows.getChildAt(i).findViewById<RecyclerView>(R.id.rvVendors) ?: continue
            for (j in 0 until strip.childCount) {
                val t = strip.getChildAt(j)
                if (t.findViewById<TextView>(R.id.tvVendorName)?.text?.toString() == name) return t
            }
        }
        return null
    }

    /** The form's fields: the container's children after its two fixed views. */
    private fun fields(fragment: Fragment): List<FormItem> {
        val container = fragment.byId<ViewGroup>(R.id.vendorFormContainer)
        return (2 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<FormItem>()
    }

    private fun fill(fragment: Fragment, key: String, value: String) {
        val field = fields(fragment).firstOrNull { it.getKey() == key } ?: fail("no field $key")
        (field as View).findViewById<EditText>(R.id.etInput).setText(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rpc(method: String, params: String): String {
        val c = java.net.URL("http://127.0.0.1:${server.port()}/gateway").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"id":1,"method":"$method","params":$params}""".toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    private fun lastCode(): String = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]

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
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }



    private companion object {
        const val PHONE = "998901112233"
    }
}
