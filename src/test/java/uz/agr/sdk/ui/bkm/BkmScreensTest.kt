package uz.agr.sdk.ui.bkm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.security.Security
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.billing.BillingServer
import toothpick.Toothpick
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.AppModule
import uz.agr.sdk.CardActionsBottomSheet
import uz.agr.sdk.R
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.coreui.extension.formatBKMPinCard
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.ui.AppActivity
import uz.agr.sdk.ui.bkm.form.BKMPayFormFragment
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

/**
 * BKM screens 11 and 12 started through AppActivity as the app starts them, against the billing stand-in, and the
 * pay and SMS confirm screens the BKM pay form leads to.
 */
@RunWith(RobolectricTestRunner::class)
class BkmScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    private var previous: ActivityController<AppActivity>? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(intent: Intent): AppActivity {
        previous?.pause()?.stop()
        previous = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        idle()
        return previous!!.get()
    }

    private fun shown(fragment: Fragment?): Fragment? =
        fragment?.let { shown(it.childFragmentManager.findFragmentById(R.id.container)) ?: it }

    private fun AppActivity.screen() = shown(supportFragmentManager.findFragmentById(R.id.container))

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Another client's JSON-RPC call on the stand-in. */
    private fun rpc(method: String, params: String): String {
        val body = """{"id":1,"method":"$method","params":$params}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/gateway").post(body).build()
        return OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().body!!.string()
    }

    /** The pay form's toolbar title and the keys of its visible fields, once the vendor's form has loaded. */
    private fun payForm(activity: AppActivity): Pair<String, List<String>> {
        waitUntil("the pay form's fields") {
            (activity.screen() as BKMPayFormFragment).requireView()
                .findViewById<LinearLayout>(R.id.vendorFormContainer).childCount > 2
        }
        val view = activity.screen()!!.requireView()
        val fields = view.findViewById<LinearLayout>(R.id.vendorFormContainer)
        return view.findViewById<Toolbar>(R.id.toolbar).title.toString() to
            (2 until fields.childCount).map { (fields.getChildAt(it) as FormItem).getKey() }
    }

    private fun formField(activity: AppActivity, key: String): FormItem {
        val fields = activity.screen()!!.requireView().findViewById<LinearLayout>(R.id.vendorFormContainer)
        return (2 until fields.childCount).map { fields.getChildAt(it) as FormItem }.first { it.getKey() == key }
    }

    private fun formValue(activity: AppActivity, key: String): String = formField(activity, key).getValue()

    @Test
    fun payFormTitleFollowsTheVendor() {
        val buy = payForm(start(AGRBilling.createBKMBayCardIntent(app, PHONE)))
        assertEquals(app.getString(R.string.agr_bkm_buy) to listOf("amount", "info"), buy)

        val replenish = payForm(start(AGRBilling.createBKMReplenishCardUztelecomIntent(app, PHONE)))
        assertEquals(app.getString(R.string.agr_bkm_replenishment) to listOf("account", "amount"), replenish)
    }

    @Test
    fun rechargeFromTheCardsListOpensTheTopUpFormForTheCard() {
        // The phone buys a BKM card (vendor 100373) on the stand-in; the confirmed payment issues it.
        val reply = rpc("pam.pay_by_id", """{"phone":"$PHONE","vendor_form":{"vendor_id":"100373","amount":"50000"},
            "pay_form":{"card_number":"8600123456789012","card_expire":"1228"}}""")
        val account = "9987" + String.format("%012d", Regex("\"bank_transaction_id\":\"(\\d+)\"").find(reply)!!.groupValues[1].toLong())

        val activity = start(AGRBilling.createBKMCardsListIntent(app, PHONE))
        waitUntil("the BKM card in the list") {
            val list = activity.screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null
        }
        val row = activity.screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(account.formatBKMPinCard(), row.findViewById<android.widget.TextView>(R.id.tvCardNumber).text.toString())

        row.performClick()
        val list = activity.screen() as BKMCardsListFragment
        waitUntil("the actions sheet") {
            (list.childFragmentManager.findFragmentByTag(CardActionsBottomSheet::class.java.simpleName) as CardActionsBottomSheet).view != null
        }
        val sheet = list.childFragmentManager.findFragmentByTag(CardActionsBottomSheet::class.java.simpleName)!!
        sheet.requireView().findViewById<View>(R.id.btnRechargeCard).performClick()

        waitUntil("the top-up form") { activity.screen() is BKMPayFormFragment }
        assertEquals(app.getString(R.string.agr_bkm_replenishment) to listOf("account", "amount"), payForm(activity))
        assertEquals(100425, activity.screen()!!.requireArguments().getInt("arg_vendor_id"))
        waitUntil("the prefilled account") { formValue(activity, "account") == account }
    }

    @Test
    fun aWrongSmsCodeOnThePayConfirmShowsTheServersMessageAndIsLogged() {
        val activity = start(AGRBilling.createBKMBayCardIntent(app, PHONE))
        payForm(activity)
        (formField(activity, "amount") as View).findViewById<EditText>(R.id.etInput).setText("50000")
        activity.screen()!!.requireView().findViewById<View>(R.id.btnContinue).performClick()

        waitUntil("the new-card form") {
            (activity.screen() as VendorPayFragment).requireView().findViewById<View>(R.id.addCardForm).visibility == View.VISIBLE
        }
        val pay = activity.screen()!!.requireView()
        pay.findViewById<EditText>(R.id.etCardNumber).setText("8600123456789012")
        pay.findViewById<EditText>(R.id.etCardExpiry).setText("1228")
        pay.findViewById<View>(R.id.btnPay).performClick()

        waitUntil("the SMS code screen") { activity.screen() is VendorPayConfirmFragment }
        val code = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]
        val confirm = activity.screen()!!.requireView()
        confirm.findViewById<EditText>(R.id.etConfirmCode).setText(if (code == "111111") "222222" else "111111")
        // AppActivity's own notice on Google Play services is already there.
        val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>() }
        val before = dialogs().size
        confirm.findViewById<View>(R.id.btnConfirm).performClick()

        waitUntil("the error dialog") { dialogs().size > before }
        val dialog = dialogs().last().dialog as AlertDialog
        assertEquals("Invalid confirmation code", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val logs = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(SDKLogsStorage::class.java).getLogs()
        assertTrue(logs.any { "VendorPayConfirm: onClickPayConfirm" in it && "Invalid confirmation code" in it })
    }

    companion object {
        private const val PHONE = "998901234567"
        private lateinit var server: BillingServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            server = BillingServer.start(0)
            System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(AppModule.SERVER_URL_PROPERTY)
        }
    }
}
