package uz.agr.sdk.ui.success

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import toothpick.config.Module
import uz.agr.sdk.PaymentSuccessfulScreen
import uz.agr.sdk.R
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.PaymentResultController
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.success.InfoPaymentFragment
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment

/** The success screen after a payment (opened by the pay confirm screens), against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuccessScreenTest {

    private val host = SdkFlowHost()
    private val commands = mutableListOf<Command>()

    @After
    fun stop() = host.stop()

    /** A paid transfer on the stand-in (recipient expiry in YYMM, as p2p_info gives it); returns its bank transaction id. */
    private fun payment(): Long {
        val reply = host.rpc("pam.remittance_p2p", """{"sender_card_number":"8600123456789012","sender_card_expire":"1228",
            "recipient_card_number":"8600432100001111","recipient_card_expire":"2706","amount":"1000000"}""")
        return Regex("\"bank_transaction_id\":\"(\\d+)\"").find(reply)!!.groupValues[1].toLong()
    }

    /** The flow around the success screen: its router (commands recorded) and the phone number. */
    private fun openSuccess(transactionId: Long) {
        val router = FlowRouter(host.scope.getInstance(Router::class.java))
        Cicerone.create(router).navigatorHolder.setNavigator { commands.addAll(it) }
        host.scope.installModules(object : Module() {
            init {
                bind(FlowRouter::class.java).toInstance(router)
                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(PHONE)
            }
        })
        host.open(PaymentSuccessfulScreen(transactionId))
        host.waitUntil("the success screen") { host.shown<PaymentSuccessfulFragment>()?.view != null }
    }

    private fun storePaymentForm() {
        val temp = host.scope.getInstance(VendorTempStorageInteractor::class.java)
        temp.savePayFormToTempStorage(mapOf("vendor_id" to "100080", "phone_number" to "901234567", "summa" to "5000"))
        host.await(temp.saveVendorNameToTempStorage("Beeline").toSingleDefault(true))
    }

    @Test
    fun theResultReachesTheHostAndDoneLeavesTheFlow() {
        val results = mutableListOf<Boolean>()
        host.scope.getInstance(PaymentResultController::class.java).result.subscribe { results.add(it) }

        openSuccess(payment())

        assertEquals(listOf(true), results)
        // Nothing to save: no payment form waits in the temporary storage.
        assertFalse(host.visible(host.activity.findViewById(R.id.savePaymentButton)))
        host.activity.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(commands.single() is Back)
    }

    @Test
    fun theChequeOpensInTheWebViewAndCanBeDownloaded() {
        openSuccess(payment())

        host.activity.findViewById<View>(R.id.chequeButton).performClick()
        host.waitUntil("the cheque screen") { host.shown<InfoPaymentFragment>()?.view == null && commands.isNotEmpty() }
        // The flow's navigator is the test's: show the screen the router asked for.
        val screen = (commands.last() as ru.terrakok.cicerone.commands.Forward).screen as ru.terrakok.cicerone.android.support.SupportAppScreen
        host.activity.supportFragmentManager.beginTransaction().replace(R.id.container, screen.fragment).commitNow()
        val cheque = host.shown<InfoPaymentFragment>()!!.requireView()
        val url = shadowOf(cheque.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.matches(Regex("http://127.0.0.1:\\d+/cheque/\\d+")))

        cheque.findViewById<View>(R.id.imgDownload).performClick()

        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(url, shadowOf((0L..9L).mapNotNull { downloads.getRequest(it) }.single()).uri.toString())
    }

    @Test
    fun thePaymentIsSavedAsATemplateUnderTheGivenTitle() {
        storePaymentForm()
        openSuccess(payment())
        assertTrue(host.visible(host.activity.findViewById(R.id.savePaymentButton)))

        host.activity.findViewById<View>(R.id.savePaymentButton).performClick()
        host.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = dialog.findViewById<EditText>(android.R.id.edit)
            ?: (dialog.window!!.decorView as android.view.ViewGroup).let { root -> findEditText(root)!! }
        assertEquals("Beeline", title.text.toString())
        title.setText("Home phone")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        host.waitUntil("the saved payment") { !host.visible(host.activity.findViewById(R.id.savePaymentButton)) }
        val saved = host.rpc("pam.saved_payments", """{"phone":"$PHONE"}""")
        assertTrue(saved, saved.contains("Home phone"))
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEditText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        const val PHONE = "998901234567"
    }
}
