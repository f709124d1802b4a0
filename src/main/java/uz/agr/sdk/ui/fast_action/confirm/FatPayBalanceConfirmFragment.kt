/*
 * Shows a screen where the user confirms a balance payment with an SMS code. Fragment arguments
 * are read through `arg` delegates and bound into the Toothpick scope in `installModules`, so the
 * presenter resolved from that scope sees them. Button clicks go to the presenter, and the
 * presenter calls back through the `PaymentView` methods to show text, progress, errors or a
 * success dialog. `onCreate` starts SMS user consent and registers a receiver, and `onDestroy`
 * unregisters it. A consented SMS comes back through `onActivityResult`, where a six-digit code is
 * copied into the input field.
 */
package uz.agr.sdk.ui.fast_action.confirm

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import kotlinx.android.synthetic.main.agr_fragment_replenish_balance_confirm.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.CompletedVoidListener
import uz.agr.sdk.EmptyFailureListener
import uz.agr.sdk.FatPayBalanceConfirmNavigator
import uz.agr.sdk.FastPayConfirmCodeLambda
import uz.agr.sdk.PaymentView
import uz.agr.sdk.HistoryFlowScreen
import uz.agr.sdk.R
import uz.agr.sdk.SmsRetrieverReceiver
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.MaskedPhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.SuccessFullAccount
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.core.entity.tuple.Tuple5
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.button
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.image
import uz.agr.sdk.coreui.extension.imageBtn
import uz.agr.sdk.coreui.extension.inflater
import uz.agr.sdk.coreui.extension.layout
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.coreui.extension.text
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.ConfirmCodeFormat
import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

/**
 * Reads a typed fragment argument by [key], falling back to [defaultValue]
 * and failing when the stored value has another type.
 */
private inline fun <reified T> arg(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // `T` is reified, so this check runs against the real type. For example, a transaction id
        // stored as an `Int` fails here for the `Long` property `bankTransactionId`.
        if (result != null && result !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        // Each property below has a non-null type and no default. If an argument is missing, the
        // cast of null throws on first access.
        result as T
    }

class FatPayBalanceConfirmFragment : BaseFragment(),
    PaymentView {

    /**
     * Moxy fills this field by calling `createPresenter`.
     */
    @InjectPresenter
    internal lateinit var presenter: FastPayBalanceConfirmPresenter

    /**
     * The presenter comes from `scope`, so the bindings from `installModules` must already be
     * installed when Moxy calls this.
     */
    @ProvidePresenter
    internal fun createPresenter(): FastPayBalanceConfirmPresenter =
        scope.getInstance(FastPayBalanceConfirmPresenter::class.java)

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    private var smsReceiver: SmsRetrieverReceiver? = null
    var confirmCode: String? = null

    /**
     * The dialog is built on the first `showEmptyProgress(true)` and reused after that.
     */
    private var progressDialog: Dialog? = null
    var awaitingSms: Boolean = false

    override val layoutRes: Int = R.layout.agr_fragment_replenish_balance_confirm
    /**
     * Each key must be present in the arguments with exactly the declared type, or access throws.
     */
    private val bankTransactionId: Long by arg("arg_bank_transaction_id")
    private val phoneNumber: String by arg("arg_phone_number")
    val merChantName: String by arg("arg_merchant_name")
    private val merChantValue: String by arg("arg_merchant_value")
    private val timeOut: Int by arg("arg_time_out")
    val resId: Int by arg("arg_logo_merchant")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hides the keyboard so it does not cover the screen while the code is awaited.
        activity?.hideSoftInput(etConfirmCode)

        etConfirmCode.addTextChangedListener(
            ConfirmCodeFormat(FastPayConfirmCodeLambda(this))
        )

        etConfirmCode.setStrokeColor(R.color.agr_fast_blue)

        btnResend.setOnClickListener { presenter.resendSms() }
        // `confirmCode!!` throws if the field is still null when the button is tapped.
        btnConfirm.setOnClickListener { presenter.confirmPayment(confirmCode!!) }
        // Leaves the screen through the presenter's router, the same way `onBackPressed` does.
        toolbar.setNavigationOnClickListener { presenter.router.exit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes fall through untouched. A cancelled consent, or one with no data,
        // also leaves the field as it was.
        if (requestCode == REQ_USER_CONSENT) {
            if (
                (resultCode == Activity.RESULT_OK)
                && (data != null)
            ) {
                val message =
                    data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                message?.let {
                    // The group `(|^)` can always match empty, so the pattern finds the first run
                    // of six digits anywhere. For "Code 123456 valid" the match is "123456". For
                    // "12345678" it is "123456".
                    val pattern = "(|^)\\d{$SMS_CODE_LENGTH}"
                    val r: Pattern = Pattern.compile(pattern)
                    val m: Matcher = r.matcher(it)
                    if (m.find()) {
                        // Setting the text fires the `ConfirmCodeFormat` watcher attached in
                        // `onActivityCreated`, just as typing would.
                        etConfirmCode.setText(m.group(0))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before anything reads `systemMessageNotifier`.
        Toothpick.inject(this, scope)

        // A null sender means consent is requested for an SMS from any number. The success and
        // failure results are handed to the listener objects and not checked here.
        SmsRetriever.getClient(context!!)
            .startSmsUserConsent(null)
            .addOnSuccessListener(CompletedVoidListener.INSTANCE)
            .addOnFailureListener(EmptyFailureListener)

        // Received SMS broadcasts are passed to a navigator that holds this fragment.
        smsReceiver = SmsRetrieverReceiver().apply {
            listener = FatPayBalanceConfirmNavigator(this@FatPayBalanceConfirmFragment)
        }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // With `SEND_PERMISSION`, only senders that hold that permission can deliver to this
        // receiver.
        context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onDestroy() {
        // This balances the registration in `onCreate`. Without it, the receiver would outlive the
        // fragment.
        context?.unregisterReceiver(smsReceiver)
        super.onDestroy()
    }

    override fun showEmptyProgress(show: Boolean) {
        if (show) {
            // On later calls the same dialog is shown again, if it is hidden, instead of being
            // inflated again.
            if (progressDialog == null) {
                val progressLayout = layoutInflater.inflate(R.layout.agr_fast_progress, null, false)
                progressDialog = createDialog(
                    progressLayout,
                    R.style.MaterialDialogSheet
                )
                // Returning true for the back key consumes it, so back cannot close the progress
                // dialog. The dialog is also not cancelable.
                progressDialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
                // An alpha of 100 out of 255 gives a light dim behind the spinner.
                progressLayout.layout(R.id.llBackgroundDim).background.alpha = 100
                progressDialog!!.show()
            } else {
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }
        } else {
            // Only dismisses the dialog and keeps the instance for the next show.
            progressDialog?.let {
                it.dismiss()
            }
        }
    }

    override fun showInfoText(text: String) {
        tvInfo.text = text
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    /**
     * Builds a new dialog on every call. It closes only through its OK button, because
     * `createDialog` makes it non-cancelable.
     */
    override fun showPaymentError(message: String) {
        val dialogErrorView = layoutInflater.inflater(R.layout.agr_dialog_error)
        val dialog = createDialog(
            dialogErrorView,
            R.style.MaterialDialogSheet
        )
        dialogErrorView.text(R.id.title).text = message
        // The error dim uses alpha 220, which is much darker than the progress dim of 100.
        dialogErrorView.findViewById<RelativeLayout>(R.id.llBackgroundDim).background.alpha = 220
        dialog!!.setContentView(dialogErrorView)
        dialog.show()
        dialogErrorView.button(R.id.btnOk).setOnClickListener { dialog.dismiss() }
    }

    override fun showProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showResendBtn(show: Boolean) {
        btnResend.visible(show)
    }

    /**
     * Closes the progress dialog first so it does not stay over the result.
     */
    override fun showSuccessFull(value: Tuple5) {
        progressDialog?.dismiss()
        val successfullView = layoutInflater.inflater(R.layout.agr_fast_successfull)
        val dialog = createDialog(
            successfullView,
            R.style.MaterialDialogSuccessfull
        )
        successfullView.layout(R.id.llBackgroundDim).background.setAlpha(80)
        // `!!` throws if the fragment is detached, because `createDialog` then returns null.
        dialog!!.show()
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        successfullView.text(R.id.tvAmount).text = value.amount
        successfullView.text(R.id.tvAccountValue).text = merChantValue
        successfullView.text(R.id.tvDate).text = value.date
        successfullView.text(R.id.tvMerchantName).text = merChantName
        // `resId` is a drawable resource id that Glide loads into the logo view.
        Glide.with(context!!).load(resId).into(successfullView.image(R.id.ivMerchantLogo))

        // Each of the four actions below navigates through the presenter's router or saves the
        // payment, then closes the dialog. Back cannot close it.
        successfullView.button(R.id.btnContinue).setOnClickListener {
            presenter.router.finishFlow()
            dialog.dismiss()
        }

        successfullView.imageBtn(R.id.ivFavorite).setOnClickListener {
            // `value.value` is what the presenter saves as a favourite payment.
            presenter.saveToSavedPayments(value.value)
            dialog.dismiss()
        }

        successfullView.image(R.id.ivMonitoring).setOnClickListener {
            // Replaces the flow with payment history for the presenter's phone number.
            presenter.router.newRootFlow(HistoryFlowScreen(presenter.phoneNumber))
            dialog.dismiss()
        }

        successfullView.image(R.id.ivRepeat).setOnClickListener {
            presenter.router.exit()
            dialog.dismiss()
        }
    }

    /**
     * The text is set even when hidden, so a null text clears it.
     */
    override fun showTimeOutText(show: Boolean, text: String?) {
        tvTimeOut.visible(show)
        tvTimeOut.text = text
    }

    /**
     * Returns null when the fragment has no activity. Callers unwrap the result with `!!`.
     */
    private fun createDialog(view: View, theme: Int): Dialog? {
        return activity?.let { Dialog(it, theme) }?.apply {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The window fills the whole screen, so the dim layer in each layout covers everything
            // behind the dialog.
            window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            window?.setGravity(Gravity.CENTER)
            val builder = AlertDialog.Builder(context!!)
            builder.setCancelable(false)
            builder.setView(view)
        }
    }

    /**
     * Reading the argument delegates here throws if the arguments are missing or have the wrong
     * type. It also means the arguments must be set before the scope is built.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            object : Module() {
                init {
                    // The numeric arguments are wrapped in `PrimitiveWrapper` and told apart by
                    // the annotation passed to `withName`, just as the two strings are.
                    bind(PrimitiveWrapper::class.java)
                        .withName(BankTransactionId::class.java)
                        .toInstance(PrimitiveWrapper(bankTransactionId))

                    bind(String::class.java)
                        .withName(MaskedPhoneNumber::class.java)
                        .toInstance(phoneNumber)

                    bind(String::class.java)
                        .withName(SuccessFullAccount::class.java)
                        .toInstance(merChantValue)

                    bind(PrimitiveWrapper::class.java)
                        .withName(TimeOut::class.java)
                        .toInstance(PrimitiveWrapper(timeOut))
                }
            }
        )
    }

    companion object {
        /**
         * Used only to pick the consent result out of `onActivityResult`.
         */
        private const val REQ_USER_CONSENT = 200
        /**
         * Sets how many consecutive digits the SMS pattern extracts as the code.
         */
        private const val SMS_CODE_LENGTH = 6
    }
}
