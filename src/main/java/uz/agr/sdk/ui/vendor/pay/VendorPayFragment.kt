/*
 * Runs a vendor payment screen that reads the vendor name, logo, form parameters, info rows and
 * accepted card list from the fragment arguments. installModules binds those values into the
 * Toothpick scope, and both createPresenter and Toothpick.inject resolve from that same scope. The
 * presenter drives the screen through the VendorPayView callbacks. The fragment keeps the
 * card-entry state (mode, selected card, validity flags, number and expiry), and updatePayButton
 * turns that state into the pay button's enabled flag. The amount from the form parameters is
 * converted to tiyin and stored in Prefs.payAmount before paying.
 */
package uz.agr.sdk.ui.vendor.pay

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.android.synthetic.main.agr_fragment_vendor_pay.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.R
import uz.agr.sdk.SupportedCardsSaver
import uz.agr.sdk.VendorPayCardNumberAction
import uz.agr.sdk.VendorPayClickListener
import uz.agr.sdk.VendorPayExpiryValidator
import uz.agr.sdk.ViewContextHolder
import uz.agr.sdk.core.di.VendorFormParams
import uz.agr.sdk.core.di.VendorFormPayCards
import uz.agr.sdk.core.di.VendorFormPayInfo
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.color
import uz.agr.sdk.coreui.extension.getMyDrawable
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.showSoftInput
import uz.agr.sdk.coreui.extension.text
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessage
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.message.SystemMessageType
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.coreui.presentation.vendor.pay.VendorPayView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.TextWatcherWrapper
import uz.agr.sdk.coreui.ui.form.CardDateExpireFormat
import uz.agr.sdk.coreui.ui.form.CardNumberFormat
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

// Reads a fragment argument and checks that it has the expected type
private inline fun <reified T> argument(key: String) =
    BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(key)
        // When the key is missing or arguments is null, result is null and passes this check. The
        // cast below then throws for a non-nullable T such as String, so every declared argument
        // must be supplied.
        if (result != null && result !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        result as T
    }

class VendorPayFragment : BaseFragment(), VendorPayView {

    override val layoutRes = R.layout.agr_fragment_vendor_pay

    @InjectPresenter
    lateinit var presenter: VendorPayPresenter

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier


    /**
     * The generated binder's providePresenter calls this. Taking the presenter from the scope
     * gives it access to the vendor values bound in installModules.
     */
    @ProvidePresenter
    fun createPresenter(): VendorPayPresenter = scope.getInstance(VendorPayPresenter::class.java)

    /**
     * These properties read the arguments stored under the companion-object keys. availableCards
     * is also given to CardNumberFormat and bound in the scope.
     */
    private val vendorName: String by argument<String>(ARG_VENDOR_NAME)
    private val vendorLogo: String by argument<String>(ARG_VENDOR_LOGO)
    private val vendorFormParams: HashMap<String, String> by argument<HashMap<String, String>>(ARG_VENDOR_FORM_PARAMS)
    private val vendorFormPayInfo: ArrayList<PayInfoItem> by argument<ArrayList<PayInfoItem>>(ARG_VENDOR_FORM_PAY_INFO)
    val availableCards: ArrayList<String> by argument<ArrayList<String>>(ARG_VENDOR_AVAILABLE_CARDS)

    /**
     * These fields are public, and the helper objects built in onActivityCreated receive the
     * fragment itself. updatePayButton reads newCardMode, selectedCard and both validity flags.
     */
    var newCardMode = false
    var selectedCard: CardInfo? = null
    var cardNumberValid = false
    var cardExpiryValid = false
    var cardNumber = ""
    var cardExpiry = ""

    /**
     * Both holders are created at the end of onActivityCreated and stay null until then, so the
     * show methods that use them do nothing before that point.
     */
    private var zeroViewHolder: ZeroViewHolder? = null
    private var payInfoContainer: ViewContextHolder? = null

    override fun onBackPressed() {
        presenter.router.exit()
    }

    /**
     * The argument values are bound under qualifier annotations. The bindings use raw HashMap,
     * ArrayList and String classes, so the qualifier is the only thing that separates the two
     * ArrayList bindings and the two String bindings.
     */
    override fun installModules(scope: Scope) {
        val vendorModule = object : Module() {
            init {
                bind(HashMap::class.java).withName(VendorFormParams::class.java)
                    .toInstance(vendorFormParams)
                bind(ArrayList::class.java).withName(VendorFormPayInfo::class.java)
                    .toInstance(vendorFormPayInfo)
                bind(String::class.java).withName(VendorName::class.java).toInstance(vendorName)
                bind(ArrayList::class.java).withName(VendorFormPayCards::class.java)
                    .toInstance(availableCards)
                bind(String::class.java).withName(VendorLogo::class.java).toInstance(vendorLogo)
            }
        }
        scope.installModules(vendorModule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills systemMessageNotifier, which showMessage and showToast need.
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ivVendorName.text = vendorName
        // An empty logo loads the default merchant drawable instead. If getMyDrawable returns
        // null, vendorLogo itself is passed to Glide.
        val logo: Any = if (vendorLogo.isEmpty()) context.getMyDrawable(R.mipmap.agr_ic_default_merchant) ?: vendorLogo else vendorLogo
        Glide.with(ivVendorLogo.context).load(logo).into(ivVendorLogo)

        val amount = vendorFormParams["amount"]
        if (amount != null && amount.isNotEmpty()) {
            val amountValue = amount.toLongOrNull()
            if (amountValue != null) {
                Prefs(context!!).payAmount = amountValue.toTiyin()
            } else {
                Prefs(context!!).payAmount = (amount.toDouble() * 1L.toTiyin()).roundToLong()
            }
        }

        // summa is handled after amount, so when both are non-empty, summa's converted value is
        // the one left in Prefs.payAmount.
        val summa = vendorFormParams["summa"]
        if (summa != null && summa.isNotEmpty()) {
            val summaValue = summa.toLongOrNull()
            if (summaValue != null) {
                Prefs(context!!).payAmount = summaValue.toTiyin()
            } else {
                Prefs(context!!).payAmount = (summa.toDouble() * 1L.toTiyin()).roundToLong()
            }
        }


        // Only digits and spaces can be typed. CardNumberFormat checks input against the accepted
        // card list and reports to VendorPayCardNumberAction.
        etCardNumber.keyListener = DigitsKeyListener.getInstance("1234567890 ")
        etCardNumber.addTextChangedListener(CardNumberFormat(availableCards, VendorPayCardNumberAction(this)))
        // Only digits and the slash can be typed, and the expiry formatter reports to
        // VendorPayExpiryValidator.
        etCardExpiry.keyListener = DigitsKeyListener.getInstance("1234567890/")
        etCardExpiry.addTextChangedListener(CardDateExpireFormat(VendorPayExpiryValidator(this)))

        val supportedCards = SupportedCardsSaver(this)
        selectCardView.init(supportedCards)
        btnPay.setOnClickListener(VendorPayClickListener(this))

        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }

        toolbar.inflateMenu(R.menu.agr_save_payment_menu)
        // The star action asks, through the view state, for the naming dialog only while the
        // presenter's paymentSaved is false. Returning true marks every menu click as handled.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.addSavePaymentAction) {
                presenter.run {
                    if (!paymentSaved)
                        viewState.showSavePaymentDialog(vendorName)
                }
            }
            true
        }

        // The zero view's action asks the presenter to select an available card again.
        zeroViewHolder = ZeroViewHolder(zeroLayout, { presenter.selectAvailableCard() })

        payInfoContainer = ViewContextHolder(payFormInfo)
    }

    /**
     * Clearing selectedCard makes the pay button depend only on the entered number and expiry
     * being valid.
     */
    override fun showNewCardView() {
        selectedCard = null
        newCardMode = true
        selectCardView.showNewCard()
        addCardForm.visible(newCardMode)
        updatePayButton()
    }

    override fun showSelectedCard(cardInfo: CardInfo, position: Int) {
        selectedCard = cardInfo
        newCardMode = false
        selectCardView.showCard(cardInfo, position)
        addCardForm.visible(newCardMode)
        updatePayButton()
    }

    override fun showCardProgress(show: Boolean) {
        selectCardView.showProgress(show)
    }

    /**
     * In new-card mode with a valid number but an invalid expiry, the button stays disabled. With
     * a saved card selected it is enabled whatever the two flags say, and with no card it is
     * disabled.
     */
    fun updatePayButton() {
        btnPay.run {
            isEnabled = if (newCardMode) cardNumberValid && cardExpiryValid else selectedCard != null
        }
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showMessage(message: String?) {
        systemMessageNotifier.send(message.orEmpty())
    }

    /**
     * Each item becomes a label/value row appended to the container, with a divider after every
     * row except the last, so three items give three rows and two dividers. Nothing is cleared
     * first, so a second call appends more rows.
     */
    override fun showVendorFormPayInfo(vendorFormPayInfo: ArrayList<PayInfoItem>) {
        vendorFormPayInfo.forEachIndexed { i, info ->
            payInfoContainer?.run {
                val showDiv = i != vendorFormPayInfo.size - 1
                val view = View.inflate(context, R.layout.agr_layout_info_field, null) as ViewGroup
                view.text(R.id.tvLabel).text = info.label
                view.text(R.id.tvValue).text = info.value
                // A valueTextColor of -1 keeps the layout's colour. Any other value is resolved as
                // a colour resource.
                if (info.valueTextColor != -1) {
                   view.text(R.id.tvValue).setTextColor(context.color(info.valueTextColor))
                }
                // this.view is the holder's container, not the row just inflated, which the local
                // view shadows.
                this.view.addView(view)
                if (showDiv) {
                    this.view.addView(View.inflate(context, R.layout.agr_layout_info_field_divider, null))
                }
            }
        }
    }

    override fun showPaymentSaved(isSaved: Boolean) {
        val resource = if (isSaved) R.drawable.agr_ic_star_fill else R.drawable.agr_ic_star_outline
        toolbar.menu.findItem(R.id.addSavePaymentAction).setIcon(resource)
    }

    override fun showSavePaymentDialog(name: String?) {
        val container = FrameLayout(requireContext())
        val input = EditText(requireContext())
        // This converts 23 dp to whole pixels, rounding to the nearest. At density 1.5, 34.5 + 0.5
        // gives 35.
        val padding = (23 * resources.displayMetrics.density + 0.5f).toInt()
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(padding, 0, padding, 0)
        input.layoutParams = params
        input.setText(name)
        container.addView(input)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(container)
            .setTitle(R.string.agr_save_payment)
            .setNegativeButton(R.string.agr_cancel) { _, _ -> activity?.hideSoftInput(input) }
            .setPositiveButton(R.string.agr_save) { _, _ ->
                activity?.hideSoftInput(input)
                // The watcher only reacts to edits, so a null or empty initial name leaves Save
                // enabled. This check stops an empty name from being saved in that case.
                if (input.length() != 0)
                    presenter.saveToSavedPayments(input.text.toString())
            }
            .create()
        // The watcher is added after setText, so the prefilled name does not trigger it.
        input.addTextChangedListener(PaymentNameWatcher(dialog))
        // When the dialog shows, the cursor moves to the end of the prefilled name and the
        // keyboard opens.
        dialog.setOnShowListener {
            input.setSelection(input.length())
            activity?.run { showSoftInput(input) }
        }
        // Cancelling with back or a tap outside skips both button handlers, so the keyboard is
        // hidden here too.
        dialog.setOnCancelListener {
            activity?.hideSoftInput(input)
        }
        dialog.show()
    }

    // Enables the positive button only while the entered name is not empty
    class PaymentNameWatcher(private val dialog: AlertDialog) : TextWatcherWrapper() {
        override fun afterTextChanged(s: Editable) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = s.isNotEmpty()
        }
    }

    /**
     * Unlike showMessage, which sends the bare string, this wraps the text with the TOAST type. A
     * null message becomes an empty string in both.
     */
    override fun showToast(message: String?) {
        systemMessageNotifier.send(SystemMessage(message.orEmpty(), SystemMessageType.TOAST))
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * These keys name the fragment arguments that the property delegates read. Only
     * ARG_VENDOR_AVAILABLE_CARDS is visible outside the class.
     */
    companion object {

        private const val ARG_VENDOR_NAME = "arg_vendor_name"
        private const val ARG_VENDOR_LOGO = "arg_vendor_logo"
        private const val ARG_VENDOR_FORM_PARAMS = "arg_vendor_form_params"
        private const val ARG_VENDOR_FORM_PAY_INFO = "arg_vendor_form_pay_info"
        const val ARG_VENDOR_AVAILABLE_CARDS = "arg_vendor_available_cards"
    }
}
