/*
 * Shows a vendor's payment form, with the header taking the vendor name and logo from fragment
 * arguments. The presenter is resolved from a Toothpick scope seeded with those same arguments,
 * and it supplies the form description through showVendorForm. That call adds one view per shown
 * field to vendorFormContainer, after its two fixed children. It treats the first input as the
 * amount field and links up to four id-bearing selects into a cascade, where each choice refills
 * the next list and may copy a long numeric option value into the amount. Every field edit re-runs
 * validation to enable Continue, and Continue gathers keys, values and labelled summary rows for
 * presenter.checkVendorForm.
 */
package uz.agr.sdk.ui.vendor.form

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.R
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.getMyDrawable
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.presentation.vendor.form.VendorFormView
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
import uz.agr.sdk.presentation.vendor.form.VendorFormPresenter

/**
 * Input and select fields receive this fragment as their FormChangeListener, so their edits call
 * onFormChanged.
 */
class VendorFormFragment : BaseFragment(), VendorFormView, FormChangeListener {

    companion object {
        /**
         * Bundle keys read by the three readers below; each reader gets a null default, so callers
         * must supply all three arguments.
         */
        private const val ARG_VENDOR_ID = "arg_vendor_id"
        private const val ARG_VENDOR_NAME = "arg_vendor_name"
        private const val ARG_VENDOR_LOGO = "arg_vendor_logo"
    }

    /**
     * Filled by Toothpick.inject in onCreate and used by showMessage.
     */
    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    override val layoutRes: Int = R.layout.agr_fragment_vendor_form

    /**
     * With the null default, a missing or mistyped argument makes the reader throw when the
     * property is read, including from installModules.
     */
    private val vendorId by BundleExtractorDelegate(VendorIdReader(ARG_VENDOR_ID, null))
    private val vendorName by BundleExtractorDelegate(VendorNameReader(ARG_VENDOR_NAME, null))
    private val vendorLogo by BundleExtractorDelegate(VendorLogoReader(ARG_VENDOR_LOGO, null))

    /**
     * Null until onActivityCreated, so showEmptyError and showEmptyView do nothing before then.
     */
    private var zeroViewHolder: ZeroViewHolder? = null

    /**
     * Set to true on fade-in and false after fade-out starts.
     */
    private var formVisible = false

    /**
     * Для контроля значений в форме
     * <key, value>
     */
    private val formValues = HashMap<String, String>()

    /**
     * Список информаций об инпут полях
     */
    private val payInfoItems = ArrayList<PayInfoItem>()

    @InjectPresenter
    lateinit var presenter: VendorFormPresenter

    /**
     * Resolved from the fragment's Toothpick scope, where installModules binds the vendor id, name
     * and logo under their qualifier annotations.
     */
    @ProvidePresenter
    fun providePresenter(): VendorFormPresenter = scope.getInstance(VendorFormPresenter::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(R.id.ivVendorName).text = vendorName

        // With no logo URL, the default merchant drawable is loaded instead; if that drawable
        // can't be resolved, the empty string itself is passed to Glide.
        val logo = if (vendorLogo.isEmpty()) context.getMyDrawable(R.mipmap.agr_ic_default_merchant)
            ?: vendorLogo else vendorLogo

        Glide.with(requireView().findViewById<ImageView>(R.id.ivVendorLogo).context)
            .load(logo)
            .into(requireView().findViewById<ImageView>(R.id.ivVendorLogo))

        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener {

            // Hides the keyboard before submitting.
            activity?.hideSoftInput()

            // Cleared so that repeated clicks don't append duplicate summary rows; formValues is
            // not cleared, so hidden defaults seeded in showVendorForm stay.
            payInfoItems.clear()
            // Children 0 and 1 are the container's fixed views, so only the fields built in
            // showVendorForm are read; each one must implement FormItem or the cast throws.
            for (i in 2 until requireView().findViewById<LinearLayout>(R.id.vendorFormContainer).childCount) {
                val field = requireView().findViewById<LinearLayout>(R.id.vendorFormContainer).getChildAt(i)
                (field as FormItem).let {
                    formValues[field.getKey()] = field.getValue()
                    if (it.getLabel().isNotEmpty()) {
                        // Only the amount input gets the amount text colour; -1 marks the default
                        // colour for every other row.
                        val textResId = if (it is FormInputField && it.isAmountInput()) R.color.agr_amount_text_color else -1
                        payInfoItems.add(PayInfoItem(it.getLabel(), field.getValueForInfo(), textResId))
                    }
                }
            }
            // The presenter receives visible values plus hidden defaults, and only labelled fields
            // appear in the summary.
            presenter.checkVendorForm(formValues, payInfoItems)
        }

        // Hides the keyboard, then leaves the screen through the presenter's router.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }

        // The retry action on the empty or error layout reloads the form.
        zeroViewHolder = ZeroViewHolder(requireView().findViewById<ConstraintLayout>(R.id.zeroLayout)) {
            presenter.loadVendorForm()
        }
    }

    /**
     * Same exit as the toolbar button, but without hiding the keyboard.
     */
    override fun onBackPressed() {
        presenter.router.exit()
    }

    /**
     * Binds the three argument values under their qualifiers so that objects resolved from this
     * scope, such as the presenter, can receive them.
     */
    override fun installModules(scope: Scope) {
        val module = object : Module() {
            init {
                bind(PrimitiveWrapper::class.java)
                    .withName(VendorId::class.java)
                    .toInstance(PrimitiveWrapper(vendorId))
                bind(String::class.java)
                    .withName(VendorName::class.java)
                    .toInstance(vendorName)
                bind(String::class.java)
                    .withName(VendorLogo::class.java)
                    .toInstance(vendorLogo)
            }
        }
        scope.installModules(module)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the @Inject fields from the same scope that installModules populates.
        Toothpick.inject(this, scope)

        // Locks the hosting activity to portrait while this fragment is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onFormChanged() {
        var isValid = true
        // Stops at the first invalid field. Continue stays enabled only when every dynamic field
        // reports valid, and a form with no dynamic fields leaves it enabled.
        for (i in 2 until requireView().findViewById<LinearLayout>(R.id.vendorFormContainer).childCount) {
            val field = requireView().findViewById<LinearLayout>(R.id.vendorFormContainer).getChildAt(i)
            if (!(field as FormItem).isValid()) {
                isValid = false
                break
            }
        }
        requireView().findViewById<Button>(R.id.btnContinue).isEnabled = isValid
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delegates to the base fragment's progress dialog.
     */
    override fun showBlockingProgress(show: Boolean) = showProgressDialog(show)

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) zeroViewHolder?.showEmptyError(message) else zeroViewHolder?.hide()
    }

    /**
     * Toggles the full-screen progress overlay.
     */
    override fun showEmptyProgress(show: Boolean) =
        requireView().findViewById<FrameLayout>(R.id.fullscreenProgressView).visible(show)

    override fun showEmptyView(show: Boolean) {
        if (show) zeroViewHolder?.showEmptyData() else zeroViewHolder?.hide()
    }

    /**
     * A null message is sent as an empty string.
     */
    override fun showMessage(message: String?) = systemMessageNotifier.send(message.orEmpty())

    override fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?) {
        if (show) {
            formVisible = true
            // Cancelling any running fade first stops an earlier animation from ending after this
            // one.
            requireView().findViewById<FrameLayout>(R.id.vendorFormContent).animate().cancel()
            requireView().findViewById<FrameLayout>(R.id.vendorFormContent).fadeIn()
        } else {
            requireView().findViewById<FrameLayout>(R.id.vendorFormContent).animate().cancel()
            requireView().findViewById<FrameLayout>(R.id.vendorFormContent).fadeOut { formVisible }
            formVisible = false
        }

        // Only after the visibility change is the container built, if it has not been built yet.
        val container = requireView().findViewById<LinearLayout>(R.id.vendorFormContainer)

        // Any child count other than the two fixed views means an earlier call already added
        // fields. The form is therefore built at most once, and later calls only change
        // visibility.
        if (container.childCount != 2) {
            return
        }


        // Select roles found while building; only selects that get a role are given a cascade
        // listener below.
        var parentSelect: FormSelectField? = null
        var childSelect: FormSelectField? = null
        var amountField: FormInputField? = null
        var grandParentSelect: FormSelectField? = null
        var lastParentSelect: FormSelectField? = null
        var optionalSelect: FormSelectField? = null
        // Becomes false after the first shown input, so only that input becomes amountField.
        var isInit = true
        var isMultipleParent = false

        vendorFormList?.let { list ->
            for (i in list.indices) {
                list[i].let { vendorForm ->
                    val element = vendorForm.element
                    // Elements with show == 1 are rendered; everything else is a hidden field.
                    if (vendorForm.element != null && vendorForm.show == 1) {
                        when (element) {
                            "input" -> {
                                if (isInit) {
                                    amountField = FormInputField(requireContext(), vendorForm, this)
                                    container.addView(amountField)
                                    isInit = false
                                } else {
                                    container.addView(FormInputField(requireContext(), vendorForm, this))
                                }
                            }
                            "select" -> {
                                val selectField = FormSelectField(requireContext(), vendorForm, this)
                                val options = vendorForm.options
                                // A select whose first option has an id is a cascade level. The
                                // first becomes the parent, the second the grandparent and the
                                // third the last parent. Each later one overwrites optionalSelect,
                                // so with five such selects only the fifth gets that listener.
                                if (options != null && options.isNotEmpty() && options[0].id != null) {
                                    if (parentSelect == null) {
                                        Timber.d("Parent")
                                        parentSelect = selectField
                                    } else {
                                        // A second id-bearing select switches the parent listener
                                        // from single-child mode to chained mode.
                                        isMultipleParent = true
                                        if (grandParentSelect == null) {
                                            Timber.d("grand parent")
                                            grandParentSelect = selectField
                                        } else {
                                            if (lastParentSelect == null) {
                                                Timber.d("last Parent")
                                                lastParentSelect = selectField
                                            } else {
                                                Timber.d("Optional")
                                                optionalSelect = selectField
                                            }
                                        }
                                    }
                                } else {
                                    // A select without ids but with an optionsMap is refilled by
                                    // the parent's chosen id; if several qualify, the last one
                                    // wins. A select matching neither rule is still shown but gets
                                    // no role.
                                    vendorForm.optionsMap?.let {
                                        Timber.d("Child Select")
                                        childSelect = selectField
                                    }
                                }
                                container.addView(selectField)
                            }
                            "html" -> {
                                // Html, link and checkbox fields get no change listener, so
                                // editing them does not trigger onFormChanged.
                                container.addView(FormHtmlField(requireContext(), vendorForm))
                            }
                            "link" -> {
                                container.addView(FormLinkField(requireContext(), vendorForm))
                            }
                            "checkbox" -> {
                                container.addView(FormCheckboxField(requireContext(), vendorForm))
                            }
                            else -> {
                            }
                        }
                    } else {
                        // Hidden or element-less fields are not shown, but a required one with a
                        // default value is still submitted through formValues.
                        val defaultValue = vendorForm.value
                        if (vendorForm.isRequired == 1 && defaultValue != null) {
                            formValues[vendorForm.key] = defaultValue
                        }
                    }
                }
            }
        }

        // Any listener reacts only when the chosen option has an id.
        parentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, hasChildId: String?) {
                Timber.d("Parent select: $isMultipleParent")
                // With a single id-bearing select, the child select is simply filtered by the
                // chosen id.
                if (!isMultipleParent) {
                    option.id?.let {
                        Timber.d("Parent select option Single Item: $it")
                        childSelect?.updateListById(it)
                    }
                } else {
                    option.id?.let {
                        Timber.d("Parent select option multiple Item: $it")
                        Timber.d(parentSelect!!.getLabel())
                        Timber.d("Has child: $hasChildId")
                        // In chained mode, nothing is refilled unless the selection reports a
                        // child id.
                        if (!hasChildId.isNullOrEmpty()) {
                            // Each lower level is refilled by the id of the first option returned
                            // from the level above, with that result's first element cast to
                            // Option. A missing id is passed as an empty string, and a null result
                            // stops the chain below it.
                            val child = grandParentSelect?.updateListByGroupId(it)
                            val child2 = lastParentSelect?.let { select ->
                                if (child != null) {
                                    select.updateListByGroupId((child.first as Option).id ?: "")
                                } else {
                                    null
                                }
                            }
                            val child3 = optionalSelect?.let { select ->
                                if (child2 != null) {
                                    select.updateListByGroupId((child2.first as Option).id ?: "")
                                } else {
                                    null
                                }
                            }
                            // Only the lower two levels can set the amount here, and child3 is
                            // applied after child2, so it wins when both qualify. A value
                            // qualifies when it parses as a Double and is longer than eight
                            // characters: 123456789 is copied, 12345 is not.
                            child2?.let { child2Item ->
                                val isNum = try {
                                    (child2Item.first as Option).value.toDouble()
                                    true
                                } catch (nfe: NumberFormatException) {
                                    false
                                }
                                if (amountField != null && isNum && (child2Item.first as Option).value.length > 8) {
                                    amountField!!.setValue(child2Item.first.value)
                                }
                            }
                            child3?.let { child3Item ->
                                val isNum = try {
                                    (child3Item.first as Option).value.toDouble()
                                    true
                                } catch (nfe: NumberFormatException) {
                                    false
                                }
                                if (amountField != null && isNum && (child3Item.first as Option).value.length > 8) {
                                    amountField!!.setValue(child3Item.first.value)
                                }
                            }
                        }
                    }
                }
            }
        })

        // Refills the last parent and then the optional select. Here the last parent's first
        // option is applied after the optional one, so it wins when both qualify.
        grandParentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, hasChildId: String?) {
                option.id?.let {
                    Timber.d("Has child: $hasChildId")
                    val child = lastParentSelect?.updateListByGroupId(it)
                    val child2 = optionalSelect?.let { select ->
                        if (child != null) {
                            select.updateListByGroupId((child.first as Option).id ?: "")
                        } else {
                            null
                        }
                    }
                    child2?.let { child2Item ->
                        val isNum = try {
                            (child2Item.first as Option).value.toDouble()
                            true
                        } catch (nfe: NumberFormatException) {
                            false
                        }
                        if (amountField != null && isNum && (child2Item.first as Option).value.length > 8) {
                            amountField!!.setValue(child2Item.first.value)
                        }
                    }
                    child?.let { childItem ->
                        val isNum = try {
                            (childItem.first as Option).value.toDouble()
                            true
                        } catch (nfe: NumberFormatException) {
                            false
                        }
                        if (amountField != null && isNum && (childItem.first as Option).value.length > 8) {
                            amountField!!.setValue(childItem.first.value)
                        }
                    }
                }
            }
        })

        // The chosen option's own value is tried first and the optional select's first option
        // after it, so the latter wins when both are numeric and longer than eight characters.
        lastParentSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, hasChildId: String?) {
                option.id?.let {
                    Timber.d("Has child: $hasChildId")
                    val child = optionalSelect?.updateListByGroupId(it)
                    val isNum = try {
                        option.value.toDouble()
                        true
                    } catch (nfe: NumberFormatException) {
                        false
                    }
                    if (amountField != null && isNum && option.value.length > 8) {
                        amountField!!.setValue(option.value)
                        Timber.d(option.value)
                    }

                    child?.let { childItem ->
                        val isNum2 = try {
                            (childItem.first as Option).value.toDouble()
                            true
                        } catch (nfe: NumberFormatException) {
                            false
                        }
                        if (amountField != null && isNum2 && (childItem.first as Option).value.length > 8) {
                            amountField!!.setValue(childItem.first.value)
                        }
                    }
                }
            }
        })

        // Unlike the other levels, any value that parses as a Double is copied with no length
        // check, so 500 becomes the amount.
        optionalSelect?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, hasChildId: String?) {
                option.id?.let {
                    Timber.d("Has child: $hasChildId")
                    val isNum = try {
                        option.value.toDouble()
                        true
                    } catch (nfe: NumberFormatException) {
                        false
                    }
                    if (amountField != null && isNum) {
                        amountField!!.setValue(option.value)
                    }
                }
            }
        })
    }

}
