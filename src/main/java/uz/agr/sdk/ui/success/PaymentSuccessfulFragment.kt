/*
 * Shows the screen after a successful payment and acts as the Moxy view for
 * PaymentSuccessfulPresenter. The bank transaction id is read from the arguments and bound into
 * the Toothpick scope in installModules. The presenter is taken from that same scope. Button
 * clicks go through the presenter: done exits through its router, cheque opens payment info, and
 * save shows a naming dialog whose result the presenter stores.
 */
package uz.agr.sdk.ui.success

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_payment_successful.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.R
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.showSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.message.SystemMessageType
import uz.agr.sdk.coreui.presentation.success.PaymentSuccessfulView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.success.PaymentSuccessfulPresenter

class PaymentSuccessfulFragment : BaseFragment(), PaymentSuccessfulView {

    override val layoutRes: Int = R.layout.agr_fragment_payment_successful

    /**
     * The argument is read lazily. LongArgumentReader throws if the stored value is not a Long.
     */
    private val bankTransactionIdDelegate = BundleExtractorDelegate(LongArgumentReader(ARG_PAYMENT_STATUS, null))
    private val bankTransactionId by bankTransactionIdDelegate

    @InjectPresenter
    lateinit var presenter: PaymentSuccessfulPresenter

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    /**
     * The generated binder calls this, so the presenter comes from this fragment's scope instead
     * of being built here.
     */
    @ProvidePresenter
    fun createPresenter(): PaymentSuccessfulPresenter = scope.getInstance(PaymentSuccessfulPresenter::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        doneButton.setOnClickListener {
            onBackPressed()
        }

        chequeButton.setOnClickListener {
            presenter.openPaymentInfo()
        }

        savePaymentButton.setOnClickListener {
            val vendorName = presenter.vendorTempStorageInteractor.loadVendorNameFromTempStorage()
            // The dialog is requested through viewState, so the command passes through Moxy's view
            // state. A missing vendor name prefills an empty field.
            presenter.viewState.showSavePaymentDialog(vendorName ?: "")
        }
        // The animation plays at 0.6 of normal speed and starts 300 ms after setup.
        animationView.speed = 0.6f
        animationView.postDelayed({
            animationView.playAnimation()
        }, 300)
    }

    override fun onBackPressed() = presenter.router.exit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun showEmptyProgress(show: Boolean) = showProgressDialog(show)

    override fun showMessage(message: String) = showSnackMessage(message)

    override fun showSavePaymentDialog(name: String) {
        val layout = FrameLayout(requireContext())
        val editText = EditText(requireContext())
        // Converts 23 dp to pixels with rounding. At density 2.0 this is 23 * 2 + 0.5 = 46.5,
        // which truncates to 46.
        val margin = (23 * resources.displayMetrics.density + 0.5f).toInt()
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(margin, 0, margin, 0)
        editText.layoutParams = params
        editText.setText(name)
        layout.addView(editText)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(layout)
            .setTitle(R.string.agr_save_payment)
            .setNegativeButton(R.string.agr_cancel, DialogInterface.OnClickListener { di, _ ->
                activity?.hideSoftInput(editText)
            })
            .setPositiveButton(R.string.agr_save, DialogInterface.OnClickListener { dialog, _ ->
                activity?.hideSoftInput(editText)
                // The positive button stays enabled until the text first changes, so an empty
                // prefilled name can still reach this point. This check skips saving it.
                if (editText.length() != 0) presenter.saveToSavedPayments(editText.text.toString())
            })
            .create()

        // The watcher is added after setText, so the prefill does not trigger it. It only reacts
        // to later edits, when the dialog and its button already exist.
        editText.addTextChangedListener(PositiveButtonEnabler(dialog))
        dialog.setOnShowListener {
            // Puts the cursor after the prefilled name and opens the keyboard once the dialog is
            // visible.
            editText.setSelection(editText.length())
            activity?.showSoftInput(editText)
        }
        dialog.setOnCancelListener {
            activity?.hideSoftInput(editText)
        }

        dialog.show()
    }

    override fun showSavePaymentView(show: Boolean) {
        savePaymentButton.visible(show)
        val doneButtonLayoutParams = doneButton.layoutParams
        // The done button is pinned to the bottom only when the save button is hidden and the
        // params are RelativeLayout ones. Showing the save button again leaves the rule in place.
        if (doneButtonLayoutParams is RelativeLayout.LayoutParams && !show) {
            doneButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    override fun showToast(message: String) {
        systemMessageNotifier.send(SystemMessage(message, SystemMessageType.TOAST))
    }

    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() { init {
            // The id is bound under the BankTransactionId name, so classes in this scope can
            // inject it by that qualifier.
            bind(PrimitiveWrapper::class.java).withName(BankTransactionId::class.java).toInstance(PrimitiveWrapper(bankTransactionId))
        }})
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PAYMENT_STATUS = "arg_payment_status"
    }
}
