/*
 * Shows the card confirmation screen, where the user enters an SMS code, and fills that code in
 * from a consented SMS when it can. Card and phone values arrive as fragment arguments and are
 * bound into the Toothpick scope under named qualifiers, so the presenter taken from that scope
 * can read them. onCreate injects fields, starts the SMS User Consent request and registers a
 * broadcast receiver, which onDestroy unregisters. Taps on the buttons and the toolbar go to the
 * presenter, which updates the screen through the CardConfirmView methods.
 */
package uz.agr.sdk.ui.card.confirm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.regex.Pattern

import javax.inject.Inject

import kotlin.properties.ReadWriteProperty

import kotlinx.android.synthetic.main.agr_fragment_card_confirm.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

import uz.agr.sdk.R
import uz.agr.sdk.core.di.CardExpire
import uz.agr.sdk.core.di.CardId
import uz.agr.sdk.core.di.CardNumber
import uz.agr.sdk.core.di.MaskedPhoneNumber
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.presentation.card.confirm.CardConfirmView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.ConfirmCodeFormat
import uz.agr.sdk.SmsRetrieverReceiver
import uz.agr.sdk.CardConfirmActivityLauncher
import uz.agr.sdk.CardConfirmCodeHandler
import uz.agr.sdk.CardConfirmEditorActionListener
import uz.agr.sdk.SuccessSinkConsumer
import uz.agr.sdk.NoOpFailureListener2
import uz.agr.sdk.presentation.card.confirm.CardConfirmPresenter

class CardConfirmFragment : BaseFragment(), CardConfirmView {

    companion object {}

    override val layoutRes: Int = R.layout.agr_fragment_card_confirm

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    private var smsReceiver: SmsRetrieverReceiver? = null

    /**
     * Each argument is read through stringArgument, which throws if its key is missing or holds a
     * value that is not a String.
     */
    private val cardId: String by stringArgument("arg_card_id")
    private val cardNumber: String by stringArgument("arg_card_number")
    private val cardExpire: String by stringArgument("arg_card_xpire")
    private val phoneNumber: String by stringArgument("arg_phone_number")
    private val maskedPhoneNumber: String by stringArgument("arg_masked_phone_number")


    @InjectPresenter
    lateinit var presenter: CardConfirmPresenter

    @ProvidePresenter
    fun providePresenter(): CardConfirmPresenter =
        scope.getInstance(CardConfirmPresenter::class.java)

    /**
     * Binds the five argument strings under their qualifiers; reading the delegates here needs the
     * arguments bundle to hold every key already.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(String::class.java)
                    .withName(CardId::class.java)
                    .toInstance(cardId)
                bind(String::class.java)
                    .withName(CardNumber::class.java)
                    .toInstance(cardNumber)
                bind(String::class.java)
                    .withName(CardExpire::class.java)
                    .toInstance(cardExpire)
                bind(String::class.java)
                    .withName(PhoneNumber::class.java)
                    .toInstance(phoneNumber)
                bind(String::class.java)
                    .withName(MaskedPhoneNumber::class.java)
                    .toInstance(maskedPhoneNumber)
            }
        })
    }

    /**
     * Read when Confirm is tapped, so it must be non-null by then.
     */
    var smsCode: String? = null
    var codeRequested = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        etConfirmCode.addTextChangedListener(ConfirmCodeFormat(CardConfirmCodeHandler(this)))
        etConfirmCode.setOnEditorActionListener(CardConfirmEditorActionListener(this))
        btnResend.setOnClickListener {
            presenter.resendCode()
        }
        btnConfirm.setOnClickListener {
            presenter.confirmCard(smsCode!!)
        }
        toolbar.setNavigationOnClickListener {
            // The navigation icon and the back press both leave the screen through the presenter's
            // router.
            presenter.router.exit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The keyboard is hidden for every result, before the request code is checked.
        activity?.hideSoftInput(etConfirmCode)
        // Only a successful result for request code 200 that carries data is parsed, and any other
        // result is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (message != null) {
                // Picks the six-digit code out of the consented SMS text
                val matcher = Pattern.compile("(|^)\\d{6}").matcher(message)
                // group(0) is the first run of six digits, so "Your code 482913." gives "482913".
                if (matcher.find()) {
                    etConfirmCode.setText(matcher.group(0))
                }
            }
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills @Inject fields such as systemMessageNotifier from the fragment's scope, which must
        // happen before the show methods use them.
        Toothpick.inject(this, scope)
        // A null sender lets the consent request accept a matching SMS from any number.
        SmsRetriever.getClient(context!!).startSmsUserConsent(null)
            .addOnSuccessListener(SuccessSinkConsumer.INSTANCE)
            .addOnFailureListener(NoOpFailureListener2)
        smsReceiver = SmsRetrieverReceiver()
            .apply { listener = CardConfirmActivityLauncher(this@CardConfirmFragment) }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SEND_PERMISSION means that only broadcasts from a holder of that permission
        // reach the receiver.
        context?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate, and is skipped when the context is already
        // gone.
        smsReceiver?.apply {
            context?.unregisterReceiver(this)
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showInfoText(text: String) {
        tvInfo.text = text
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    override fun showResendBtn(show: Boolean) {
        btnResend.visible(show)
    }

    override fun showTimeOutText(show: Boolean, text: String?) {
        // The text is set even when the view is hidden, and a null text clears it.
        tvTimeOut.visible(show)
        tvTimeOut.text = text
    }
}

/** Reads a required String argument of the fragment, falling back to [defaultValue] when it is absent. */
private fun stringArgument(key: String, defaultValue: Any? = null): ReadWriteProperty<Fragment, String> =
    BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // A value of another type fails with the key in the message, so an Int stored under
        // arg_card_id throws "Property arg_card_id has different class type".
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        // With no value and no default, this cast of null throws, so every argument read this way
        // is required.
        value as String
    }
