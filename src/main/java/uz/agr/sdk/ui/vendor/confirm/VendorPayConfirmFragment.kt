/*
 * Shows the screen where the user confirms a vendor payment by entering a code sent by SMS. The
 * bank transaction id, phone number and timeout are read from the fragment arguments. They are
 * installed into the Toothpick scope as named bindings, and the presenter is resolved from that
 * scope. On creation the fragment starts the SMS user-consent flow and registers a receiver whose
 * listener is a VendorPayConfirmNavigator; the receiver is unregistered in onDestroy. A consented
 * message arriving through onActivityResult has its code copied into the input field. Button
 * clicks and view callbacks are forwarded to the presenter.
 */
package uz.agr.sdk.ui.vendor.confirm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.regex.Pattern

import javax.inject.Inject

import kotlin.properties.ReadWriteProperty

import kotlinx.android.synthetic.main.agr_fragment_vendor_pay_confirm.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

import uz.agr.sdk.ConfirmCodeHandler
import uz.agr.sdk.IgnoreFailureListener
import uz.agr.sdk.R
import uz.agr.sdk.SmsRetrieverReceiver
import uz.agr.sdk.VendorPayConfirmNavigator
import uz.agr.sdk.VoidSuccessListener
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.presentation.vendor.confirm.VendorPayConfirmView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.ConfirmCodeFormat
import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter

class VendorPayConfirmFragment : BaseFragment(), VendorPayConfirmView {
    override val layoutRes: Int = R.layout.agr_fragment_vendor_pay_confirm

    @InjectPresenter
    lateinit var presenter: VendorPayConfirmPresenter

    /**
     * Each delegate reads the arguments bundle on every access. A missing key or a value of
     * another type throws instead of yielding a default.
     */
    private val bankTransactionId by argument<Long>(ARG_BANK_TRANSACTION_ID)
    private val phoneNumber by argument<String>(ARG_PHONE)
    private val timeOut by argument<Int>(ARG_TIME_OUT)
    var isCodeComplete = false
    var confirmCode: String? = null
    private var smsReceiver: SmsRetrieverReceiver? = null

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @ProvidePresenter
    fun createPresenter(): VendorPayConfirmPresenter {
        // This depends on the bindings that installModules adds to the scope.
        return scope.getInstance(VendorPayConfirmPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before showMessage can use systemMessageNotifier.
        Toothpick.inject(this, scope)

        // Passing null places no sender filter on the consent request. Its outcome is handed to
        // the shared success listener and the failure-ignoring listener.
        SmsRetriever.getClient(context!!).startSmsUserConsent(null)
            .addOnSuccessListener(VoidSuccessListener.INSTANCE)
            .addOnFailureListener(IgnoreFailureListener)

        smsReceiver = SmsRetrieverReceiver().apply {
            listener = VendorPayConfirmNavigator(this@VendorPayConfirmFragment)
        }

        val smsFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION reach the receiver. If
        // context is null, registration is skipped.
        context?.registerReceiver(smsReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.hideSoftInput()

        // Every edit passes through ConfirmCodeFormat, which reports to a ConfirmCodeHandler bound
        // to this fragment.
        etConfirmCode.addTextChangedListener(ConfirmCodeFormat(ConfirmCodeHandler(this)))

        btnResend.setOnClickListener { presenter.resendSms() }

        btnConfirm.setOnClickListener {
            // confirmCode must be set by the time of the click, otherwise the !! throws
            // NullPointerException.
            presenter.confirmPayment(confirmCode!!)
        }

        // The toolbar's back arrow behaves the same as the system back press.
        toolbar.setNavigationOnClickListener { presenter.router.exit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 200 with RESULT_OK and non-null data is handled; every other result is
        // ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.also {
                // Take the first six-digit code found in the consented SMS
                val matcher = Pattern.compile("(|^)\\d{6}").matcher(it)
                // For example, "Code 482913 expires soon" yields "482913". A run of seven digits
                // yields its first six.
                if (matcher.find()) {
                    // Setting the text goes through the same text watcher as typing does.
                    etConfirmCode.setText(matcher.group(0))
                }
            }
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy runs.
        context?.unregisterReceiver(smsReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showEmptyProgress(show: Boolean) = showProgressDialog(show)

    /**
     * A null message is sent as an empty string.
     */
    override fun showMessage(message: String?) = systemMessageNotifier.send(message.orEmpty())

    override fun showResendBtn(show: Boolean) {
        btnResend.visible(show)
    }

    /**
     * The text is assigned even when the view is hidden.
     */
    override fun showTimeOutText(show: Boolean, text: String?) {
        tvTimeOut.visible(show)
        tvTimeOut.text = text
    }

    override fun showInfoText(text: String) {
        tvInfo.text = text
    }

    /**
     * The two PrimitiveWrapper bindings share a type and differ only by the BankTransactionId and
     * TimeOut names. Reading the arguments here throws if any of them is missing.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(PrimitiveWrapper::class.java).withName(BankTransactionId::class.java)
                    .toInstance(PrimitiveWrapper(bankTransactionId))

                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)

                bind(PrimitiveWrapper::class.java).withName(TimeOut::class.java)
                    .toInstance(PrimitiveWrapper(timeOut))
            }
        })
    }

    companion object {
        private const val ARG_TIME_OUT = "arg_time_out"
        private const val ARG_PHONE = "arg_phone_number"
        private const val ARG_BANK_TRANSACTION_ID = "arg_bank_transaction_id"
    }
}

// Reads a fragment argument, failing when it is missing or of another type
private inline fun <reified T : Any> argument(
    key: String,
    defaultValue: T? = null
): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // The reified T makes this runtime type check possible.
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        // When both the value and defaultValue are null, this cast to the non-null T throws.
        value as T
    }
