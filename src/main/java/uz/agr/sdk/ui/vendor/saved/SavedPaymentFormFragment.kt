/*
 * Shows a vendor payment form that is built at run time from the form descriptions the presenter
 * delivers, and fills it with saved values. Launch arguments are read lazily from the fragment's
 * Bundle and bound into the Toothpick scope, and the presenter is then created from that scope so
 * it receives them. When the presenter calls showVendorForm, one view is appended for each visible
 * entry, after the container's two fixed children. Select fields are wired into a cascade: a
 * choice in one narrows the next, and may copy a numeric option value into the first input. Field
 * edits call onFormChanged to enable or disable the continue button, and tapping it passes every
 * field's value and summary row to the presenter's checkVendorForm.
 */
package uz.agr.sdk.ui.vendor.saved

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import javax.inject.Inject

import kotlinx.android.synthetic.main.agr_fragment_vendor_form.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import timber.log.Timber

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

import uz.agr.sdk.R
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorFormParams
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.presentation.vendor.saved.SavedPaymentFormView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.FormChangeListener
import uz.agr.sdk.coreui.ui.form.FormCheckboxField
import uz.agr.sdk.coreui.ui.form.FormHtmlField
import uz.agr.sdk.coreui.ui.form.FormInputField
import uz.agr.sdk.coreui.ui.form.FormItem
import uz.agr.sdk.coreui.ui.form.FormLinkField
import uz.agr.sdk.coreui.ui.form.FormSelectField
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.vendor.saved.SavedPaymentFormPresenter

/**
 * Serves both as the Moxy view for SavedPaymentFormPresenter and as the FormChangeListener passed
 * to the input and select fields.
 */
class SavedPaymentFormFragment : BaseFragment(), SavedPaymentFormView, FormChangeListener {

    override val layoutRes: Int = R.layout.agr_fragment_vendor_form

    /**
     * Each argument is read lazily through BundleExtractorDelegate. A value of the wrong type
     * throws ClassCastException, and a missing one also fails at the final non-null cast, so the
     * fragment must be created with all four arguments set.
     */
    private val vendorId: Int by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_VENDOR_ID)
        if (value != null && value !is Int) {
            throw ClassCastException("Property $ARG_VENDOR_ID has different class type")
        }
        value as Int
    }
    private val vendorName: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_VENDOR_NAME)
        if (value != null && value !is String) {
            throw ClassCastException("Property $ARG_VENDOR_NAME has different class type")
        }
        value as String
    }
    private val vendorLogo: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_VENDOR_LOGO)
        if (value != null && value !is String) {
            throw ClassCastException("Property $ARG_VENDOR_LOGO has different class type")
        }
        value as String
    }
    /**
     * The check only confirms that the value is a HashMap, not its element types, so the cast is
     * unchecked and a map holding non-String entries fails only when an entry is read as a String.
     */
    @Suppress("UNCHECKED_CAST")
    private val vendorSavedFormParams: HashMap<String, String> by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_VENDOR_SAVED_FORM_PARAMS)
        if (value != null && value !is HashMap<*, *>) {
            throw ClassCastException("Property $ARG_VENDOR_SAVED_FORM_PARAMS has different class type")
        }
        value as HashMap<String, String>
    }
    /**
     * Created in onActivityCreated, so the empty-state methods do nothing while it is still null.
     */
    private var zeroViewHolder: ZeroViewHolder? = null
    /**
     * Set to true before fadeIn and read by the lambda passed to fadeOut; it is cleared right
     * after fadeOut is called.
     */
    private var formShown: Boolean = false
    /**
     * Passed to every updateListByGroupId call in the select cascade; nothing in this class
     * changes it from false.
     */
    private var groupedSelects: Boolean = false
    /**
     * Shared by showVendorForm, which stores the required values of hidden entries, and the
     * continue handler, which adds each visible field's value. It is not cleared between taps, so
     * keys from earlier taps remain.
     */
    private val formValues = HashMap<String, String>()
    /**
     * Rebuilt on each continue tap from the labelled fields and handed to the presenter together
     * with formValues.
     */
    private val payInfoItems = arrayListOf<PayInfoItem>()

    /**
     * Assigned by the generated binder using providePresenter, so it can be used only after Moxy
     * has bound it.
     */
    @InjectPresenter
    lateinit var presenter: SavedPaymentFormPresenter

    /**
     * Filled by Toothpick.inject in onCreate; showMessage depends on it.
     */
    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier


    /**
     * Binds the four launch arguments under named qualifiers, so objects created from this scope,
     * including the presenter from providePresenter, can request them. Reading the delegated
     * properties here also runs the argument type checks.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                // The integer id is bound wrapped in PrimitiveWrapper, not as a bare Int.
                bind(PrimitiveWrapper::class.java)
                    .withName(VendorId::class.java)
                    .toInstance(PrimitiveWrapper(vendorId))
                bind(String::class.java)
                    .withName(VendorName::class.java)
                    .toInstance(vendorName)
                bind(String::class.java)
                    .withName(VendorLogo::class.java)
                    .toInstance(vendorLogo)
                // Bound against the raw HashMap class, so a consumer requests it as HashMap with
                // the VendorFormParams name.
                bind(HashMap::class.java)
                    .withName(VendorFormParams::class.java)
                    .toInstance(vendorSavedFormParams)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects the @Inject fields, here systemMessageNotifier, from the fragment's scope after
        // the base class has run its onCreate.
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ivVendorName.text = vendorName
        // Glide loads the vendorLogo string into the logo view asynchronously.
        Glide.with(ivVendorLogo.context)
            .load(vendorLogo)
            .into(ivVendorLogo)

        btnContinue.setOnClickListener {
            activity?.hideSoftInput()
            // Cleared so that repeated taps do not add duplicate summary rows.
            payInfoItems.clear()
            val itemCount = vendorFormContainer.childCount
            // Children 0 and 1 of the container are fixed views. Form fields start at index 2, and
            // every child from there is cast to FormItem.
            for (i in 2 until itemCount) {
                val item = vendorFormContainer.getChildAt(i) as FormItem
                // Overwrites any hidden-entry value that showVendorForm stored under the same key.
                formValues[item.getKey()] = item.getValue()
                // Only labelled fields become summary rows, but unlabelled fields still contribute
                // their value; for example, three fields of which one has an empty label add three
                // values and two rows.
                if (item.getLabel().isNotEmpty()) {
                    // Rows default to white; amount inputs get R.color.agr_amount_text_color
                    // instead.
                    var valueColor = Color.WHITE
                    if (item is FormInputField) {
                        if (item.isAmountInput())
                            valueColor = R.color.agr_amount_text_color
                    }
                    payInfoItems.add(PayInfoItem(item.getLabel(), item.getValueForInfo(), valueColor))
                }
            }

            presenter.checkVendorForm(formValues, payInfoItems)
        }

        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()
            // The toolbar's back arrow leaves through the presenter's router, the same path as
            // onBackPressed.
            presenter.router.exit()
        }

        // The retry action on the empty or error layout reloads the form through the presenter.
        zeroViewHolder =
            ZeroViewHolder(
                zeroLayout
            ) { presenter.loadVendorForm() }
    }

    override fun showBlockingProgress(show: Boolean) = showProgressDialog(show)

    /**
     * Both empty-state methods hide the same holder when show is false, so hiding one state also
     * hides the other.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(show: Boolean) = fullscreenProgressView.visible(show)

    override fun showEmptyView(show: Boolean) {
        if (show) {
            zeroViewHolder?.showEmptyData()
        } else {
            zeroViewHolder?.hide()
        }
    }

    /**
     * A null message is sent as an empty string.
     */
    override fun showMessage(message: String?) = systemMessageNotifier.send(message.orEmpty())

    /**
     * Fields call this on every change. The button is enabled only when every field from index 2
     * onward reports valid; the loop stops at the first invalid one, and with no fields at all the
     * button stays enabled.
     */
    override fun onFormChanged() {
        var isValid = true
        for (i in 2 until vendorFormContainer.childCount) {
            val item = vendorFormContainer.getChildAt(i) as FormItem
            if (!item.isValid()) {
                isValid = false
                break
            }
        }
        btnContinue.isEnabled = isValid
    }

    override fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?) {
        if (show) {
            formShown = true
            // Cancelling the running animation first stops a pending fade from overriding the new
            // one.
            vendorFormContent.animate().cancel()
            vendorFormContent.fadeIn()
        } else {
            vendorFormContent.animate().cancel()
            vendorFormContent.fadeOut({ formShown })
            formShown = false
        }
        // проверяем есть ли форма в текущем представлении
        if (vendorFormContainer.childCount != 2) return

        // Selects whose options carry ids are assigned, in arrival order, to parent, grand parent,
        // last parent and optional. For example, four such selects fill all four slots, and a
        // fifth replaces optionalSelect while every one stays in the container.
        var parentSelect: FormSelectField? = null
        var grandParentSelect: FormSelectField? = null
        var lastParentSelect: FormSelectField? = null
        var optionalSelect: FormSelectField? = null
        var childSelect: FormSelectField? = null
        // Becomes true once a second id-bearing select appears, which switches the parent listener
        // from the single-child path to the group cascade.
        var multiParent = false
        // Only the first input entry is kept here; values chosen in the select cascade are written
        // into it.
        var amountInputField: FormInputField? = null

        vendorFormList?.let {
            it.forEach { vendorForm ->
                if (vendorForm.element != null && vendorForm.show == 1) {
                    when (vendorForm.element) {
                        "input" -> {
                            if (amountInputField == null) {
                                amountInputField =
                                    FormInputField(context!!, vendorForm, this@SavedPaymentFormFragment)
                                vendorFormContainer.addView(amountInputField)
                            } else {
                                vendorFormContainer.addView(
                                    FormInputField(
                                        context!!,
                                        vendorForm,
                                        this
                                    )
                                )
                            }
                        }
                        "checkbox" -> {
                            // Checkbox, link and html fields are not given the fragment as their
                            // listener.
                            vendorFormContainer.addView(
                                FormCheckboxField(
                                    context!!,
                                    vendorForm
                                )
                            )
                        }
                        "select" -> {
                            val sF = FormSelectField(context!!, vendorForm, this@SavedPaymentFormFragment)
                            val options = vendorForm.options
                            // A select with no options, or whose first option has no id, becomes
                            // the parent's child select only if it has optionsMap. Otherwise it is
                            // added to the container but not wired to any listener.
                            if (options == null || options.isEmpty() || options[0].id == null) {
                                if (vendorForm.optionsMap != null) {
                                    Timber.d("Child Select")
                                    childSelect = sF
                                }
                            } else {
                                when {
                                    parentSelect == null -> {
                                        Timber.d("Parent")
                                        parentSelect = sF
                                    }
                                    grandParentSelect == null -> {
                                        Timber.d("grand parent")
                                        grandParentSelect = sF
                                        multiParent = true
                                    }
                                    lastParentSelect == null -> {
                                        Timber.d("last Parent")
                                        lastParentSelect = sF
                                        multiParent = true
                                    }
                                    else -> {
                                        Timber.d("Optional")
                                        optionalSelect = sF
                                        multiParent = true
                                    }
                                }
                            }
                            vendorFormContainer.addView(sF)
                        }
                        "link" -> {
                            vendorFormContainer.addView(
                                FormLinkField(
                                    context!!,
                                    vendorForm
                                )
                            )
                        }
                        "html" -> {
                            vendorFormContainer.addView(
                                FormHtmlField(
                                    context!!,
                                    vendorForm
                                )
                            )
                        }
                        else -> {

                        }
                    }
                } else {
                    // Hidden entries still submit their value when it is required and non-null,
                    // because the continue loop has no view to read it from.
                    if (vendorForm.value != null && vendorForm.isRequired == 1)
                        formValues[vendorForm.key] = vendorForm.value!!
                }
            }

        }

        // On a parent selection with a single id-bearing select, the child select is refilled by
        // the option id. With several, and a non-empty groupId, grand parent, last parent and
        // optional are refilled in turn, each fed the id of the option the previous step returned.
        parentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, groupId: String?) {
                Timber.d("Parent select: $multiParent")
                if (!multiParent) {
                    option.id?.let {
                        Timber.d("Parent select option Single Item: $it")
                        childSelect?.updateListById(it)
                    }
                } else {
                    option.id?.let {
                        Timber.d("Parent select option multiple Item: $it")
                        Timber.d("${parentSelect!!.getLabel()}")
                        Timber.d("Has child: $groupId")
                        if (!groupId.isNullOrEmpty()) {
                            val grandParentSelectedOption = grandParentSelect?.updateListByGroupId(it, groupedSelects)
                            // Each updateListByGroupId result is a pair whose first element is
                            // that select's newly chosen Option; a missing id is passed on as an
                            // empty string.
                            val lastParentSelectedOption = grandParentSelectedOption?.let { pair ->
                                lastParentSelect?.updateListByGroupId(
                                    (pair.first as Option).id ?: "", groupedSelects
                                )
                            }
                            val optionalSelectedOption = lastParentSelectedOption?.let { pair ->
                                optionalSelect?.updateListByGroupId(
                                    (pair.first as Option).id ?: "", groupedSelects
                                )
                            }
                            // The last parent's option is applied before the optional one, so when
                            // both qualify, the optional select's value ends up in the amount
                            // field.
                            lastParentSelectedOption?.let {
                                val option = it.first as Option
                                val isNumeric = try {
                                    option.value.toDouble()
                                    true
                                } catch (_: NumberFormatException) {
                                    false
                                }
                                // The value is copied only if it parses as a double and is longer
                                // than 8 characters: "123456789" (9 characters) is copied, "5000"
                                // is not.
                                if (amountInputField != null && isNumeric && option.value.length > 8) {
                                    amountInputField!!.setValue(option.value)
                                }
                            }
                            optionalSelectedOption?.let {
                                val option = it.first as Option
                                val isNumeric = try {
                                    option.value.toDouble()
                                    true
                                } catch (_: NumberFormatException) {
                                    false
                                }
                                if (amountInputField != null && isNumeric && option.value.length > 8) {
                                    amountInputField!!.setValue(option.value)
                                }
                            }
                        }
                    }
                }
            }
        })

        // A grand parent selection refills last parent, then optional, by group id. Here the
        // optional value is applied first and the last parent's second, so the last parent's value
        // wins when both qualify.
        grandParentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, groupId: String?) {
                option.id?.let {
                    Timber.d("Has child: $groupId")
                    val lastParentSelectedOption = lastParentSelect?.updateListByGroupId(it, groupedSelects)
                    val optionalSelectedOption = lastParentSelectedOption?.let { pair ->
                        optionalSelect?.updateListByGroupId(
                            (pair.first as Option).id ?: "", groupedSelects
                        )
                    }
                    optionalSelectedOption?.let {
                        val option = it.first as Option
                        val isNumeric = try {
                            option.value.toDouble()
                            true
                        } catch (_: NumberFormatException) {
                            false
                        }
                        if (amountInputField != null && isNumeric && option.value.length > 8) {
                            amountInputField!!.setValue(option.value)
                        }
                    }
                    lastParentSelectedOption?.let {
                        val option = it.first as Option
                        val isNumeric = try {
                            option.value.toDouble()
                            true
                        } catch (_: NumberFormatException) {
                            false
                        }
                        if (amountInputField != null && isNumeric && option.value.length > 8) {
                            amountInputField!!.setValue(option.value)
                        }
                    }
                }
            }
        })

        // A last parent selection applies its own option value first, then refills optional and
        // applies that value, so a qualifying optional value replaces it.
        lastParentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, groupId: String?) {
                option.id?.let {
                    Timber.d("Has child: $groupId")
                    val optionalSelectedOption = optionalSelect?.updateListByGroupId(it, groupedSelects)
                    val isNumeric = try {
                        option.value.toDouble()
                        true
                    } catch (_: NumberFormatException) {
                        false
                    }
                    if (amountInputField != null && isNumeric && option.value.length > 8) {
                        amountInputField!!.setValue(option.value)
                        Timber.d("${option.value}")
                    }
                    optionalSelectedOption?.let {
                        val optionValue = it.first as Option
                        val isNum = try {
                            optionValue.value.toDouble()
                            true
                        } catch (_: NumberFormatException) {
                            false
                        }
                        if (amountInputField != null && isNum && optionValue.value.length > 8) {
                            amountInputField!!.setValue(optionValue.value)
                        }
                    }
                }
            }
        })

        // Unlike the other listeners, the optional select copies any numeric value regardless of
        // length, so "5000" is copied too.
        optionalSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, groupId: String?) {
                if (option.id != null) {
                    Timber.d("Has child: $groupId")
                    val isNumeric = try {
                        option.value.toDouble()
                        true
                    } catch (_: NumberFormatException) {
                        false
                    }
                    if (amountInputField != null && isNumeric) {
                        amountInputField!!.setValue(option.value)
                    }
                }
            }
        })

        // Each saved value is offered to all four id-bearing selects; the map's keys are only
        // logged and are not matched to fields here.
        vendorSavedFormParams.entries.forEach {
            Timber.d(it.key)
            Timber.d(it.value)
            parentSelect?.setValue(it.value)
            grandParentSelect?.setValue(it.value)
            lastParentSelect?.setValue(it.value)
            optionalSelect?.setValue(it.value)
        }
    }

    /**
     * Matches saved values to fields by key. Fields without an entry keep their current value, and
     * keys with no matching field are ignored.
     */
    override fun fillVendorForm(vendorSavedFormParams: Map<String, String>) {
        (2 until vendorFormContainer.childCount).forEach { i ->
            val item = vendorFormContainer.getChildAt(i) as FormItem
            val value = vendorSavedFormParams[item.getKey()]
            if (value != null) {
                item.setValue(value)
            }
        }
    }

    @ProvidePresenter
    fun providePresenter(): SavedPaymentFormPresenter = scope.getInstance(SavedPaymentFormPresenter::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed() {
        // The hardware back button leaves through the router, the same way the toolbar does.
        presenter.router.exit()
    }

    companion object {

        /**
         * Argument keys read by the delegates; a caller must store values of the matching types
         * under them.
         */
        private const val ARG_VENDOR_ID = "arg_vendor_id"
        private const val ARG_VENDOR_NAME = "arg_vendor_name"
        private const val ARG_VENDOR_LOGO = "arg_vendor_logo"
        private const val ARG_VENDOR_SAVED_FORM_PARAMS = "arg_vendor_saved_form_params"
    }

}
