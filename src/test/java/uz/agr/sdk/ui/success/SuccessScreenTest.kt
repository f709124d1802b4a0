/*
 * Drives a payment through to the success screen, then checks what that screen offers: saving the
 * payment as a named template and finishing the activity with Done, or opening the cheque and
 * downloading it. pay() saves a card for PHONE before opening the intent, so the pay screen picks
 * that card and Pay leads straight to success with no confirm step. Each test starts from that
 * success screen, and stop() shuts the host after each test.
 */
package uz.agr.sdk.ui.success

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

/**
 * The success screen after a payment: a BKM card bought from AGRBilling's pay form (screen 12) with the phone's
 * saved card, which is paid by its token at once, against the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    private fun click(id: Int) = host.activity.findViewById<View>(id).performClick()

    private fun pay() {
        host.saveCard(PHONE, "8600123456789012", "1228")
        host.open(AGRBilling.createBKMBayCardIntent(host.app, PHONE))
        // The form counts as loaded once the container holds more than two children, because its
        // first two children are fixed views; the amount field is therefore searched for from
        // index 2.
        host.waitUntil("the pay form") { host.activity.findViewById<LinearLayout>(R.id.vendorFormContainer).childCount > 2 }
        val form = host.activity.findViewById<LinearLayout>(R.id.vendorFormContainer)
        ((2 until form.childCount).map { form.getChildAt(it) }.first { (it as FormItem).getKey() == "amount" })
            .findViewById<EditText>(R.id.etInput).setText("50000")
        click(R.id.btnContinue)
        // Pay is pressed only after the pay screen has selected the saved card, which it loads
        // after the screen opens.
        host.waitUntil("the saved card") { host.shown<VendorPayFragment>()?.selectedCard != null }
        click(R.id.btnPay)
        host.waitUntil("the success screen") { host.shown<PaymentSuccessfulFragment>()?.view != null }
    }

    @Test
    fun thePaymentIsSavedAsATemplateAndDoneEndsTheFlowWithOk() {
        pay()
        // The result is already RESULT_OK once the success screen shows, before Done is pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(host.activity).resultCode)

        click(R.id.savePaymentButton)
        host.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The name field sits two groups deep inside the dialog's custom panel, and its text
        // starts as the payment's default title.
        val title = (dialog.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(0) as EditText
        assertEquals("BKM card (travel)", title.text.toString())
        title.setText("Travel card")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The save button hiding is the sign that the template was stored; only then is the saved
        // list read back over RPC.
        host.waitUntil("the saved payment") { !host.visible(host.activity.findViewById(R.id.savePaymentButton)) }
        val saved = JsonParser.parseString(host.rpc("pam.saved_payments", """{"phone":"$PHONE"}"""))
            .asJsonObject["result"].asJsonObject["vendors"].asJsonArray.single().asJsonObject
        assertEquals("Travel card", saved["title"].asString)
        // The stored vendor_form holds the vendor id, the 50000 typed in pay() and info as
        // no_value.
        assertEquals(JsonParser.parseString("""{"vendor_id":"100427","amount":"50000","info":"no_value"}"""), saved["vendor_form"])

        assertFalse(host.activity.isFinishing)
        // Done finishes the activity, so isFinishing goes from false to true.
        click(R.id.doneButton)
        host.idle()
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun theChequeOfThePaymentOpensAndIsDownloaded() {
        pay()

        click(R.id.chequeButton)
        host.waitUntil("the cheque screen") { host.shown<InfoPaymentFragment>()?.view != null }
        // The URL the cheque's WebView loaded last is kept so it can be compared with the download
        // request.
        val url = shadowOf(host.activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

        click(R.id.imgDownload)
        val downloads = shadowOf(host.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Download hands exactly one request to DownloadManager, and that request is for the same
        // URL.
        assertEquals(1, downloads.requestCount)
        assertEquals(url, shadowOf(downloads.getRequest(0)).uri.toString())
    }

    companion object {
        const val PHONE = "998901234567"
    }
}
