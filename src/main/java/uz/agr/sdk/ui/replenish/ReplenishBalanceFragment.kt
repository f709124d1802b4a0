/*
 * Runs the balance top-up screen: a vendor spinner with a dependent child spinner, a form built
 * from the vendor's form description, and a card chooser that either holds a saved card or shows
 * fields for a new card number and expiry. The presenter drives the screen through the VendorsView
 * callbacks. Form fields report edits back through onFormChanged, which decides whether the pay
 * button is enabled. submitPayment gathers the form values and card state and passes them to the
 * presenter's checkVendorForm.
 */
package uz.agr.sdk.ui.replenish

import android.os.Bundle
import android.text.method.DigitsKeyListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_replenish_balance.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Toothpick
import uz.agr.sdk.R
import uz.agr.sdk.ReplenishBalanceClickListener
import uz.agr.sdk.CardNumberChangeAction
import uz.agr.sdk.ExpiryDateChangeAction
import uz.agr.sdk.ReplenishSubmitAction
import uz.agr.sdk.VendorSelectionListener
import uz.agr.sdk.VendorSpinnerSelectionListener
import uz.agr.sdk.VendorsView
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.CardDateExpireFormat
import uz.agr.sdk.coreui.ui.form.CardNumberFormat
import uz.agr.sdk.coreui.ui.form.FormChangeListener
import uz.agr.sdk.coreui.ui.form.FormCheckboxField
import uz.agr.sdk.coreui.ui.form.FormHtmlField
import uz.agr.sdk.coreui.ui.form.FormInputField
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.form.FormLinkField
import uz.agr.sdk.coreui.ui.form.FormSelectField
import uz.agr.sdk.coreui.ui.spinner.VendorSpinnerAdapter
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

@Suppress("DEPRECATION")
class ReplenishBalanceFragment : BaseFragment(), FormChangeListener,
    VendorsView {

    override val layoutRes: Int = R.layout.agr_fragment_replenish_balance

    @InjectPresenter
    lateinit var presenter: ReplenishBalancePresenter

    /**
     * Moxy calls this for the presenter instance, which comes from the fragment's Toothpick scope
     * rather than a direct constructor call.
     */
    @ProvidePresenter
    fun createPresenter(): ReplenishBalancePresenter = scope.getInstance(ReplenishBalancePresenter::class.java)

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    internal lateinit var vendorSpinnerAdapter: VendorSpinnerAdapter
    internal lateinit var vendorChildSpinnerAdapter: VendorSpinnerAdapter

    /**
     * showSelectedCard and showNewCardView set this flag. onFormChanged reads it to choose which
     * card check to apply.
     */
    var newCardSelected = false

    companion object {
        @JvmStatic
        fun submitPayment(fragment: ReplenishBalanceFragment) {
            // Reads the fragment's state at call time: collected form values, the new-card flag,
            // the saved card (null after showNewCardView), the raw number and expiry strings, and
            // the save-card checkbox. Validation is left to the presenter.
            with(fragment) {
                presenter.checkVendorForm(
                    collectFormValues(),
                    newCardSelected,
                    selectedCard,
                    cardNumber,
                    cardExpiry,
                    checkboxSaveCard.isChecked
                )
            }
        }
    }

    var selectedCard: CardInfo? = null
    /**
     * When a new card is selected, onFormChanged requires both of these flags to be true before it
     * treats the card part as valid.
     */
    var cardNumberEntered = false
    var cardExpiryEntered = false

    var cardNumber = ""
    var cardExpiry = ""

    /**
     * Writes each form view's key and value into the shared formValues map and returns that same
     * map. Required hidden defaults that showVendorForm stored there are submitted along with the
     * visible fields. If two views share a key, the later view's value wins.
     */
    fun collectFormValues(): HashMap<String, String> {
        for (i in 0 until vendorFormContainer.childCount) {
            val item = vendorFormContainer.getChildAt(i) as FormItem
            formValues[item.getKey()] = item.getValue()
        }
        return formValues
    }

    var pendingText: String? = null

    var zeroViewHolder: ZeroViewHolder? = null
    /**
     * Filled in two steps: showVendorForm stores required hidden defaults, and collectFormValues
     * then adds the visible fields' values.
     */
    val formValues = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only digits and spaces can be typed here; any further formatting is left to
        // CardNumberFormat.
        etCardNumber.keyListener =
            DigitsKeyListener.getInstance("1234567890 ")
        etCardNumber.addTextChangedListener(CardNumberFormat(
            validListener = CardNumberChangeAction(this)
        ))
        // The expiry field accepts only digits and the slash.
        etCardExpiry.keyListener =
            DigitsKeyListener.getInstance("1234567890/")

        etCardExpiry.addTextChangedListener(CardDateExpireFormat(ExpiryDateChangeAction(this)))
        vendorSpinnerAdapter = VendorSpinnerAdapter(context!!)
        vendorsSpinner.adapter = vendorSpinnerAdapter
        vendorsSpinner.onItemSelectedListener =
            VendorSpinnerSelectionListener(this)

        vendorChildSpinnerAdapter = VendorSpinnerAdapter(context!!)
        childVendorsSpinner.adapter = vendorChildSpinnerAdapter
        childVendorsSpinner.onItemSelectedListener =
            VendorSelectionListener(this)

        selectCardView.init(ReplenishSubmitAction(this))

        btnPay.setOnClickListener(ReplenishBalanceClickListener(this))

        // Resets the stored pay amount to zero each time this setup runs.
        Prefs(context!!).payAmount = 0L

        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }

        // Retry: reload vendors if none were loaded yet, otherwise reload cards
        zeroViewHolder = ZeroViewHolder(zeroLayout) {
            if (vendorSpinnerAdapter.isEmpty())
                presenter.loadVendors()
            else
                presenter.loadCards()
        }
    }

    /**
     * The pay button is enabled only when three things hold: the form has at least one view, every
     * view is valid, and the card part is valid. Example: two valid fields plus a saved card
     * enables it. An empty container keeps it disabled, even though the loop finds nothing
     * invalid.
     */
    override fun onFormChanged() {
        var isAllValid = true
        for (i in 0 until vendorFormContainer.childCount) {
            val form = vendorFormContainer.getChildAt(i) as FormItem
            if (!form.isValid()) {
                isAllValid = false
                break
            }
        }

        val isCardValid = if (newCardSelected)
            cardNumberEntered && cardExpiryEntered
        else
            selectedCard != null

        btnPay.isEnabled =
            isAllValid && vendorFormContainer.childCount != 0 && isCardValid
    }

    override fun showVendorFormProgress(show: Boolean) {
        vendorFormContainer.visible(!show)
        vendorFormProgressView.visible(show)
    }

    override fun showCardProgress(show: Boolean) {
        selectCardView.showProgress(show)
    }

    override fun showBlockingProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showInternalVendors(internalVendors: List<InternalVendor>) {
        vendorSpinnerAdapter.setItems(internalVendors)
    }

    /**
     * The null-safe call covers the time before onActivityCreated has created the holder.
     */
    override fun showEmptyView(show: Boolean) {
        if (show) {
            zeroViewHolder?.showEmptyData()
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        replenishBalanceContainer.visible(!show)
        fullscreenProgressView.visible(show)
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    /**
     * Rebuilds the form from scratch. Old views are removed and the button is rechecked, which
     * disables it while the container is empty, and then formValues is cleared. Only elements with
     * a non-null type and show == 1 get a view. Of the others, those with a default value and
     * isRequired == 1 are stored straight into formValues. Unknown element types are skipped.
     */
    override fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?) {
        if (vendorFormContainer.childCount != 0) {
            vendorFormContainer.removeAllViews()
        }
        onFormChanged()
        formValues.clear()
        vendorFormContainer.visible(show)
        var selectForm: FormSelectField? = null
        var selectFormListener: FormSelectField? = null
        vendorFormList?.forEach { form ->
            if (form.element != null && form.show == 1) {
                when (form.element) {
                    "input" -> {
                        val inputForm = FormInputField(context!!, form, this)
                        // Prefills the input with the presenter's stored value for this key, when
                        // one exists.
                        val paramValue = presenter.vendorFormParams[form.key]
                        if (paramValue != null) {
                            inputForm.setValue(paramValue)
                        }
                        vendorFormContainer.addView(inputForm)
                    }
                    "select" -> {
                        val select = FormSelectField(context!!, form, this)
                        val options = form.options
                        // A select whose first option has an id becomes the parent. A select with
                        // only an optionsMap becomes the dependent list. If several selects
                        // qualify, the last of each kind is used.
                        if (!options.isNullOrEmpty() && options[0].id != null) {
                            selectForm = select
                        } else if (form.optionsMap != null) {
                            selectFormListener = select
                        }
                        vendorFormContainer.addView(select)
                    }
                    "checkbox" -> vendorFormContainer.addView(FormCheckboxField(context!!, form))
                    "link" -> vendorFormContainer.addView(FormLinkField(context!!, form))
                    "html" -> vendorFormContainer.addView(FormHtmlField(context!!, form))
                    else -> {
                    }
                }
            } else {
                val defValue = form.value
                if (defValue != null && form.isRequired == 1) {
                    formValues[form.key] = defValue
                }
            }
        }
        // Choosing an option in the parent select refreshes the dependent select
        selectForm?.setOnSelectedListener(object :
            FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, value: String?) {
                // An option without an id returns early and leaves the dependent list unchanged.
                selectFormListener?.updateListById(option.id ?: return)
            }
        })
    }

    /**
     * Choosing a saved card hides the new-card fields and rechecks the button. showNewCardView
     * does the reverse and clears selectedCard, so the entry flags decide validity.
     */
    override fun showSelectedCard(cardInfo: CardInfo, position: Int) {
        selectedCard = cardInfo
        newCardSelected = false
        selectCardView.showCard(cardInfo, position)
        addCardForm.visible(newCardSelected)
        onFormChanged()
    }

    override fun showNewCardView() {
        selectedCard = null
        newCardSelected = true
        selectCardView.showNewCard()
        addCardForm.visible(newCardSelected)
        onFormChanged()
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both the back press and the toolbar arrow exit through the presenter's router, but only the
     * toolbar path hides the keyboard first.
     */
    override fun onBackPressed() {
        presenter.router.exit()
    }
}
