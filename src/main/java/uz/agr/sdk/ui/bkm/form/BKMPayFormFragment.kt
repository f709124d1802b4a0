/*
 * Shows a vendor payment form and passes what the user enters to BKMPayFormPresenter, which calls
 * back through the BKMPayFormView methods. showVendorForm builds field views into
 * vendorFormContainer after its two fixed children, and fillVendorForm later fills and locks
 * fields that already have saved values. Each field reports edits through onFormChanged, which
 * enables Continue only while every field is valid. On Continue, field values go into formParams
 * and labelled values into payInfoItems, and both are sent to checkVendorForm. The vendor id and
 * account come from the fragment arguments and are bound into the Toothpick scope so the presenter
 * can be created with them.
 */
package uz.agr.sdk.ui.bkm.form

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_vendor_form.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.R
import uz.agr.sdk.BKMPayFormView
import uz.agr.sdk.core.di.Account
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.getMyDrawable
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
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
import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

class BKMPayFormFragment : BaseFragment(), BKMPayFormView, FormChangeListener {
    companion object {
        private const val ARG_VENDOR_ID = "arg_vendor_id"
        private const val ARG_ACCOUNT = "arg_account"
    }

    /**
     * Read lazily from the arguments: a value of another type throws ClassCastException, and the
     * cast to Int also fails when the argument is missing.
     */
    private val vendorId: Int by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_VENDOR_ID)
        if (result != null && result !is Int) {
            throw ClassCastException("Property $ARG_VENDOR_ID has different class type")
        }
        result as Int
    }
    private val account: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_ACCOUNT)
        if (result != null && result !is String) {
            throw ClassCastException("Property $ARG_ACCOUNT has different class type")
        }
        result as String
    }

    @InjectPresenter
    lateinit var presenter: BKMPayFormPresenter
    
    /**
     * Moxy calls this to build the presenter from the scope, so the bindings made in
     * installModules must already be in that scope.
     */
    @Suppress("unused")
    @ProvidePresenter
    fun createPresenter(): BKMPayFormPresenter =
        scope.getInstance(BKMPayFormPresenter::class.java)

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    override val layoutRes: Int = R.layout.agr_fragment_vendor_form

    private var zeroViewHolder: ZeroViewHolder? = null

    /**
     * Filled both by showVendorForm, for hidden required values, and by the Continue click, for
     * visible fields. It is never cleared, so a repeated key overwrites its earlier value.
     */
    private val formParams: HashMap<String, String> = HashMap()
    /**
     * Rebuilt on every Continue click, so the summary never holds items from an earlier attempt.
     */
    private val payInfoItems = ArrayList<PayInfoItem>()

    /**
     * Only fields whose key has a saved value are filled and disabled, and the rest stay editable.
     * If no fields have been added yet, the loop does not run.
     */
    override fun fillVendorForm(vendorSavedFormParams: Map<String, String>) {
        // the first two children of the container are not form fields
        for (i in 2 until vendorFormContainer.childCount) {
            val childView = vendorFormContainer.getChildAt(i)
            (childView as FormItem).run {
                vendorSavedFormParams[getKey()]?.let { savedValue ->
                    setValue(savedValue)
                    childView.isEnabled = false
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnContinue.setOnClickListener {
            activity?.hideSoftInput()

            payInfoItems.clear()

            for (i in 2 until vendorFormContainer.childCount) {
                (vendorFormContainer.getChildAt(i) as FormItem).let { formItem ->
                    formParams[formItem.getKey()] = formItem.getValue()
                    // Only fields with a non-empty label appear in the payment summary, but every
                    // field's value still goes into formParams.
                    formItem.getLabel().let { label ->
                        if (label.isNotEmpty()) {
                            val valueForInfo = formItem.getValueForInfo()
                            // Amount inputs get the amount text colour, and every other field gets
                            // -1.
                            val valueColor = if (formItem is FormInputField && formItem.isAmountInput()) R.color.agr_amount_text_color else -1
                            payInfoItems.add(PayInfoItem(label, valueForInfo, valueColor))
                        }
                    }
                }
            }
            presenter.checkVendorForm(formParams, payInfoItems)
        }

        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }

        // The retry action on the empty or error layout reloads the vendor.
        zeroViewHolder = ZeroViewHolder(zeroLayout) { presenter.loadVendor() }
    }

    override fun onBackPressed() { presenter.router.exit() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills systemMessageNotifier from the same scope that provides the presenter.
        Toothpick.inject(this, scope)
    }

    /**
     * Stops at the first invalid field. With no fields added, Continue stays enabled.
     */
    override fun onFormChanged() {
        var isContinueEnabled = true
        for (i in 2 until vendorFormContainer.childCount) {
            if (!(vendorFormContainer.getChildAt(i) as FormItem).isValid()) {
                isContinueEnabled = false
                break
            }
        }
        btnContinue.isEnabled = isContinueEnabled
    }

    /**
     * zeroViewHolder is null until onActivityCreated, so calls before then do nothing.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
        } else zeroViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) { fullscreenProgressView.visible(show) }

    override fun showEmptyView(show: Boolean) {
        if (show) zeroViewHolder?.showEmptyData()
        else zeroViewHolder?.hide()
    }

    override fun showMessage(message: String) { systemMessageNotifier.send(message) }

    override fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?) {
        // Visibility is set before the early return below, so later calls can still hide or show
        // fields that already exist.
        vendorFormContent.visible(show)

        // fields are added only once, after the container's two fixed children
        if (vendorFormContainer.childCount != 2) return

        // When several select fields match a case, the last one wins. If only one kind is present,
        // no link is made.
        var selectFromWithOptions: FormSelectField? = null
        var selectFromWithOptionsMap: FormSelectField? = null

        vendorFormList?.forEach { vendorForm ->
            val elementType = vendorForm.element
            // Only entries with an element and show == 1 are drawn. An unrecognised element type
            // is skipped without any view.
            if (elementType != null && vendorForm.show == 1) {
                when (elementType) {
                    "input" -> vendorFormContainer.addView(FormInputField(context!!, vendorForm, this))
                    "checkbox" -> vendorFormContainer.addView(FormCheckboxField(context!!, vendorForm))
                    "link" -> vendorFormContainer.addView(FormLinkField(context!!, vendorForm))
                    "html" -> vendorFormContainer.addView(FormHtmlField(context!!, vendorForm))
                    "select" -> {
                        val formSelectField = FormSelectField(context!!, vendorForm, this)
                        when {
                            // A select whose first option has an id drives the dependent list.
                            // Otherwise, one that has an optionsMap is the dependent list.
                            vendorForm.options.isNullOrEmpty().not() && vendorForm.options!![0].id != null -> selectFromWithOptions = formSelectField
                            vendorForm.optionsMap != null -> selectFromWithOptionsMap = formSelectField
                        }
                        vendorFormContainer.addView(formSelectField)
                    }
                }
            } else {
                // Entries that are not drawn still send their value when they are required and the
                // value is non-null.
                vendorForm.run {
                    val v = value
                    if (isRequired == 1 && v != null) {
                        formParams[key] = v
                    }
                }
            }
        }

        // Picking an option in the driving select filters the dependent select by that option's
        // id. Options without an id change nothing.
        selectFromWithOptions?.setOnSelectedListener(object : FormSelectField.FormSelectFieldListener {
            override fun onOptionSelected(option: Option, value: String?) {
                option.id?.let { id ->
                    selectFromWithOptionsMap?.updateListById(id)
                }
            }
        })
    }

    override fun setToolbarTitle(title: Int) { toolbar.setTitle(title) }

    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                // The vendor id is wrapped and bound under the VendorId name, and the account is
                // bound under the Account name.
                bind(PrimitiveWrapper::class.java).withName(VendorId::class.java).toInstance(PrimitiveWrapper(vendorId))
                bind(String::class.java).withName(Account::class.java).toInstance(account)
            }
        })
    }

    override fun showVendorInfo(vendor: Vendor) {
        ivVendorName.text = vendor.name
        // An empty logo is replaced by the default merchant drawable. If that drawable cannot be
        // loaded, the value from vendor.logo is passed to Glide.
        val logo = if (vendor.logo.isEmpty()) context.getMyDrawable(R.mipmap.agr_ic_default_merchant) ?: vendor.logo
        else vendor.logo
        Glide.with(ivVendorLogo.context)
                .load(logo)
                .into(ivVendorLogo)
    }
}
