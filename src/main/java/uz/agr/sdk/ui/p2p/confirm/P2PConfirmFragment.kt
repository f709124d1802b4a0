/*
 * Shows the SMS confirmation step of a P2P transfer and passes user actions to
 * P2PConfirmPresenter, which drives the screen back through the SmsConfirmView methods. The
 * transaction id, phone number and timeout come from fragment arguments and are bound into the
 * Toothpick scope from which the presenter is built. onCreate starts the SMS User Consent flow and
 * registers a receiver that gets this fragment through a navigator. A consented message then
 * arrives in onActivityResult, where a six-digit code is copied into the input field. The receiver
 * registered in onCreate is unregistered in onDestroy, so those two calls must stay paired.
 */
package uz.agr.sdk.ui.p2p.confirm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.android.synthetic.main.agr_fragment_p2p_confirm.view.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

import uz.agr.sdk.R
import uz.agr.sdk.SmsConfirmView
import uz.agr.sdk.SmsRetrieverReceiver
import uz.agr.sdk.P2PConfirmNavigator
import uz.agr.sdk.P2PConfirmStateLambda
import uz.agr.sdk.IgnoreFailureListener
import uz.agr.sdk.VoidSuccessListener
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.ConfirmCodeFormat
import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenter

class P2PConfirmFragment : BaseFragment(), SmsConfirmView {

    companion object {}
    override val layoutRes = R.layout.agr_fragment_p2p_confirm

    /**
     * Read lazily from the arguments. A value of another type throws ClassCastException naming the
     * key, and a missing key or bundle still fails at the non-null cast, so callers must always
     * supply all three arguments.
     */
    private val bankTransactionId: Long by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_bank_transaction_id"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Long) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Long
    }

    private val phoneNumber: String by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_phone_number"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        value as String
    }

    private val timeOut: Int by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_time_out"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Int) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Int
    }

    var isCodeComplete = false

    /**
     * The confirm button passes this with !!, so it must be non-null whenever that button can be
     * clicked.
     */
    var confirmCode: String? = null

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private var smsReceiver: SmsRetrieverReceiver? = null

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @InjectPresenter
    lateinit var presenter: P2PConfirmPresenter

    /**
     * The generated binder calls this. The presenter comes from the scope that installModules
     * fills, so it can receive the argument bindings.
     */
    @ProvidePresenter
    fun createPresenter(): P2PConfirmPresenter =
        scope.getInstance(P2PConfirmPresenter::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the keyboard for the code field, and is skipped when no activity is attached.
        activity?.let { it.hideSoftInput(requireView().etConfirmCode) }
        requireView().etConfirmCode.addTextChangedListener(ConfirmCodeFormat(P2PConfirmStateLambda(this)))
        requireView().btnResend.setOnClickListener { presenter.resendSms() }
        requireView().btnConfirm.setOnClickListener { presenter.confirmCode(confirmCode!!) }
        // Toolbar navigation and onBackPressed both leave through the presenter's router.
        requireView().toolbar.setNavigationOnClickListener { presenter.router.exit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result with data for request code 200 is handled. Other results,
        // including a declined consent, are ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let {
                // Take the first six-digit code from the consented SMS text
                Pattern.compile("(|^)\\d{6}").matcher(it).run {
                    // For example, "Code 123456 for transfer" fills the field with 123456, while
                    // text without six digits in a row leaves the field unchanged.
                    if (find()) requireView().etConfirmCode.setText(group(0))
                }
            }
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        // A null sender asks for consent on a message from any number.
        SmsRetriever.getClient(context!!)
            .startSmsUserConsent(null)
            .addOnSuccessListener(VoidSuccessListener.INSTANCE)
            .addOnFailureListener(IgnoreFailureListener)

        // The navigator wrapping this fragment becomes the receiver's listener for SMS_RETRIEVED
        // broadcasts.
        smsReceiver = SmsRetrieverReceiver().apply {
            listener = P2PConfirmNavigator(this@P2PConfirmFragment)
        }

        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this receiver.
        IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION).also { filter ->
            context?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped if no context is attached.
        context?.run { unregisterReceiver(smsReceiver) }
    }

    /**
     * The Long and Int arguments are wrapped in PrimitiveWrapper and bound under separate
     * qualifier annotations so the two values stay distinct. The phone number is bound as a
     * qualified String. Reading the delegated properties here fails if the arguments are absent.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(PrimitiveWrapper::class.java).withName(BankTransactionId::class.java).toInstance(PrimitiveWrapper(bankTransactionId))
                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)
                bind(PrimitiveWrapper::class.java).withName(TimeOut::class.java).toInstance(PrimitiveWrapper(timeOut))
            }
        })
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showInfoText(text: String) {
        requireView().tvInfo.text = text
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    override fun showResendBtn(show: Boolean) {
        requireView().btnResend.visible(show)
    }

    /**
     * Visibility and text are set together, and a null text empties the label.
     */
    override fun showTimeOutText(show: Boolean, text: String?) {
        requireView().tvTimeOut.visible(show)
        requireView().tvTimeOut.text = text
    }
}
