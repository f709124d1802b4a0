/*
 * Shows a bank confirmation-code screen for a balance top-up and can fill the code in from an SMS
 * through the SMS User Consent API. onCreate injects dependencies, starts consent listening and
 * registers a receiver whose consent intent is launched with request code 200; onActivityResult
 * then copies a six-digit code into the input. The three fragment arguments are bound into the
 * scope from which the presenter is created, so the presenter can read them. Clicks and back
 * navigation go to the presenter, which drives the screen through the OtpConfirmView methods.
 * onDestroy unregisters the receiver that onCreate registers.
 */
package uz.agr.sdk.ui.replenish.confirm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_replenish_balance_confirm.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.NoOpFailureListener
import uz.agr.sdk.OtpConfirmView
import uz.agr.sdk.R
import uz.agr.sdk.ReplenishConfirmAction
import uz.agr.sdk.SmsRetrieverReceiver
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.ConfirmCodeFormat
import uz.agr.sdk.presentation.replenish.confirm.ReplenishBalanceConfirmPresenter

class ReplenishBalanceConfirmFragment : BaseFragment(), OtpConfirmView {

    override val layoutRes = R.layout.agr_fragment_replenish_balance_confirm

    /**
     * Read lazily from the arguments through extra, so they are only looked up on first access.
     */
    private val bankTransactionId by extra<Long>(ARG_BANK_TRANSACTION_ID)

    private val phoneNumber by extra<String>(ARG_PHONE_NUMBER)

    private val timeOut by extra<Int>(ARG_TIME_OUT)

    @InjectPresenter
    lateinit var presenter: ReplenishBalanceConfirmPresenter

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @ProvidePresenter
    fun createPresenter(): ReplenishBalanceConfirmPresenter =
        scope.getInstance(ReplenishBalanceConfirmPresenter::class.java)

    // Reads a typed value from the fragment arguments, falling back to the default
    private inline fun <reified T> extra(key: String, defaultValue: T? = null) =
        BundleExtractorDelegate { thisRef: Fragment ->
            val result = thisRef.arguments?.get(key) ?: defaultValue
            // Guards against a value stored under the key with another type, e.g. an Int put under
            // the Long transaction id key, which fails the is Long check and throws.
            if (result != null && result !is T) {
                throw ClassCastException("Property $key has different class type")
            }
            result as T
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.apply { hideSoftInput(etConfirmCode) }

        etConfirmCode.addTextChangedListener(
            ConfirmCodeFormat(
                ReplenishConfirmAction(
                    this
                )
            )
        )
        etConfirmCode.setStrokeColor(R.color.agr_fast_blue)
        btnResend.setOnClickListener { presenter.resendSms() }
        // The !! assumes confirmCode has been assigned from the entered code before the button is
        // pressed; otherwise it throws.
        btnConfirm.setOnClickListener { presenter.confirmPayment(confirmCode!!) }
        toolbar.setNavigationOnClickListener { presenter.router.exit() }
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    override fun showResendBtn(isVisible: Boolean) {
        btnResend.visible(isVisible)
    }

    override fun showTimeOutText(isVisible: Boolean, text: String?) {
        tvTimeOut.visible(isVisible)
        tvTimeOut.text = text
    }

    override fun showInfoText(text: String) {
        tvInfo.text = text
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }


    /**
     * Public and mutable, so code outside this class can update these as the input changes.
     */
    var isCodeFilled = false

    var confirmCode: String? = null

    private var smsReceiver: SmsRetrieverReceiver? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is the request code used when launching the consent intent in onCreate, and
        // RESULT_OK means the user allowed the message to be read.
        if (requestCode == 200
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return

            // Takes the six-digit confirmation code from the consented SMS
            Pattern.compile("(|^)\\d{6}")
                .matcher(message)
                .apply {
                    // find() takes the first run of six digits and group(0) is that whole run,
                    // e.g. "Code 1234567" yields "123456"; with no match the field is left as it
                    // is.
                    if (find()) etConfirmCode.setText(group(0))
                }
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        // startSmsUserConsent(null) accepts a message from any sender; success is ignored and
        // failures go to NoOpFailureListener. context!! requires the fragment to be attached.
        SmsRetriever.getClient(context!!)
            .startSmsUserConsent(null)
            .addOnSuccessListener { }
            .addOnFailureListener(NoOpFailureListener)

        smsReceiver = SmsRetrieverReceiver().also {
            it.listener = object : SmsRetrieverReceiver.SmsConsentListener {
                // Launching with 200 routes the user's decision back to onActivityResult.
                override fun onConsentIntent(intent: Intent?) = startActivityForResult(intent, 200)
                override fun onTimeout() {}
            }
        }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // SEND_PERMISSION limits delivery to senders holding that permission, so only the SMS
        // Retriever broadcast reaches this receiver.
        context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Each binding is told apart by a qualifier annotation; the Long and Int values are wrapped in
     * PrimitiveWrapper before binding, while the phone number is bound as a plain String.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(PrimitiveWrapper::class.java)
                    .withName(BankTransactionId::class.java)
                    .toInstance(PrimitiveWrapper(bankTransactionId))
                bind(String::class.java)
                    .withName(PhoneNumber::class.java)
                    .toInstance(phoneNumber)
                bind(PrimitiveWrapper::class.java)
                    .withName(TimeOut::class.java)
                    .toInstance(PrimitiveWrapper(timeOut))
            }
        })
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        context?.unregisterReceiver(smsReceiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Bundle keys from which the extra delegates read the three arguments.
         */
        private const val ARG_BANK_TRANSACTION_ID = "arg_bank_transaction_id"
        private const val ARG_PHONE_NUMBER = "arg_phone_number"
        private const val ARG_TIME_OUT = "arg_time_out"
    }
}
