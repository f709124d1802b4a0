/*
 * Hosts the add-card form. It has two text inputs, each limited to digits plus one separator
 * character and wrapped by a formatting text watcher that reports to a listener holding this
 * fragment. The Continue button asks the presenter to check whether the card exists, and the
 * presenter answers through the AddCardView callbacks. From there, a confirmation dialog leads to
 * registration. The entered values and their validity flags are public fields, so the listener
 * objects can reach them, and updateContinueButton combines the two flags.
 */
package uz.agr.sdk.ui.card.add

import android.os.Bundle
import android.text.method.DigitsKeyListener
import androidx.appcompat.app.AlertDialog
import kotlinx.android.synthetic.main.agr_fragment_add_card.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.CardExpiryValidator
import uz.agr.sdk.CardNumberChangeHandler
import uz.agr.sdk.CardNumberEditorActionListener
import uz.agr.sdk.R
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.showSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.presentation.card.add.AddCardView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.CardDateExpireFormat
import uz.agr.sdk.coreui.ui.form.CardNumberFormat
import uz.agr.sdk.presentation.card.add.AddCardPresenter

class AddCardFragment : BaseFragment(), AddCardView {

    @InjectPresenter
    lateinit var presenter: AddCardPresenter

    /**
     * Moxy calls this to obtain the presenter, which is resolved from the fragment's scope rather
     * than constructed here.
     */
    @ProvidePresenter
    fun createPresenter(): AddCardPresenter {
        return scope.getInstance(AddCardPresenter::class.java)
    }

    override val layoutRes: Int = R.layout.agr_fragment_add_card

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(etCardNumber) {
            // Only digits and spaces can be typed; any other character is dropped by the key
            // listener before the formatter sees it.
            keyListener = DigitsKeyListener.getInstance("1234567890 ")
            addTextChangedListener(
                CardNumberFormat(
                    validListener = CardNumberChangeHandler(
                        this@AddCardFragment
                    )
                )
            )
        }

        // Opens the keyboard on the card number field as soon as the screen is ready.
        with(etCardNumber) {
            activity?.showSoftInput(this)
        }

        with(etCardExpiry) {
            keyListener = DigitsKeyListener.getInstance("1234567890/")
            addTextChangedListener(
                CardDateExpireFormat(
                    validListener = CardExpiryValidator(this@AddCardFragment)
                )
            )
            // The keyboard action on the expiry field is handled by the card-number action
            // listener, which receives this fragment.
            setOnEditorActionListener(CardNumberEditorActionListener(this@AddCardFragment))
        }

        // Both stored values must be non-null by the time the button can be pressed; its enabled
        // state comes from updateContinueButton.
        btnContinue.setOnClickListener {
            presenter.checkCardExists(
                cardNumber = cardNumber!!,
                cardExpire = cardExpiry!!
            )
        }

        // The keyboard is hidden before leaving, so it does not stay open after the screen closes.
        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()

            presenter.router.exit()
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    /**
     * These fields are public so the listener objects given this fragment can reach them; the
     * Continue button and the dialog read them.
     */
    var cardNumber: String? = null
    var cardExpiry: String? = null

    /**
     * Each call builds and shows a new dialog titled with the card-exists string; its positive
     * button registers the stored number and expiry, then dismisses the dialog.
     */
    override fun showDialog(show: Boolean) {
        with(AlertDialog.Builder(context!!)) {
            setTitle(getString(R.string.agr_card_exite))
            setPositiveButton(getString(R.string.agr_continue)) { dialog, which ->
                presenter.registerCard(
                    cardNumber = cardNumber!!,
                    cardExpire = cardExpiry!!
                )
                dialog.dismiss()
            }
            show()
        }
    }

    var cardNumberValid = false
    var cardExpiryValid = false

    /**
     * Visibility follows show, and a null message clears the text.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        tvErrorMsg.visible(show)
        tvErrorMsg.text = message
    }

    companion object {
        // Continue is enabled only when both the card number and the expiry date are valid
        @JvmStatic
        fun updateContinueButton(fragment: AddCardFragment) {
            // For example, a valid number with an invalid expiry gives false, so the button stays
            // disabled.
            fragment.btnContinue.isEnabled = fragment.cardNumberValid && fragment.cardExpiryValid
            // Once both values are valid, the keyboard is closed.
            if (fragment.btnContinue.isEnabled) fragment.activity?.hideSoftInput()
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
