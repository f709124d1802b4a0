/*
 * An editable form row whose input type, accepted characters, length limit, prefix and currency
 * suffix come from the form description. Every text change goes through FormInputFormat. Its
 * callback stores validity and the last valid raw value, runs the amount range check, updates the
 * suffix and tint, then notifies the listener. The range check can only turn validity off, so
 * isValid reflects both the format result and the limits.
 */
package uz.agr.sdk.coreui.ui.form

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.agr_core_ui_layout_form_input.view.*
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.coreui.extension.visible

class FormInputField(
    mContext: Context,
    private val vendorForm: VendorForm,
    private val listener: FormChangeListener
) : FrameLayout(mContext), FormItem {

    /**
     * Starts false, so a new field is invalid until the formatter reports a match, and it stays
     * false when the formatter has neither a regex nor a size to check.
     */
    private var fieldIsValid: Boolean = false
    /**
     * Set only on valid results, so it keeps the last valid raw text through later invalid edits.
     */
    private var validValue: String? = null

    init {
        FrameLayout.inflate(context, R.layout.agr_core_ui_layout_form_input, this)

        tvLabel.text = vendorForm.label

        when (vendorForm.type) {
            "float" -> etInput.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            "int" -> etInput.inputType = InputType.TYPE_CLASS_NUMBER
            else -> etInput.inputType = InputType.TYPE_CLASS_TEXT
        }

        val mask = vendorForm.mask
        val size = vendorForm.size
        val prefix = vendorForm.prefix
        val sb = StringBuilder()
        mask?.forEach {
            if (it != '#' && !sb.contains(it)) {
                sb.append(it)
            }
        }
        val allowedChars: String = sb.toString()
        if (allowedChars.isNotEmpty()) {
            etInput.keyListener = DigitsKeyListener.getInstance(allowedChars)
        }
        // The mask length wins over size because masked text includes its literals: mask ##-##
        // limits input to 5 characters even when size is 4.
        if (size != null && size > 0) {
            val filterSize: Int =
                if (mask != null && mask.isNotEmpty()) mask.length else size
            etInput.filters = arrayOf(InputFilter.LengthFilter(filterSize))
        }

        if (prefix != null && prefix.isNotEmpty()) {
            etPrefix.visible(true)
            etPrefix.setText(prefix)
        }
        etInput.addTextChangedListener(
            FormInputFormat(
                vendorForm.regex ?: "",
                mask ?: "",
                size ?: 0,
                vendorForm.type ?: ""
            ) { isValid, value ->
                fieldIsValid = isValid
                if (isValid) {
                    validValue = value
                }
                // Runs after the format result is stored, so a range failure overrides a format
                // success.
                checkAmountIsValid(value)
                val currency = this.getCurrency()
                // The suffix appears only for amount fields with a known currency, and only while
                // the field has text.
                if (currency.isNotEmpty()) {
                    if (value.isNotEmpty()) {
                        etInput.setSuffix(currency)
                    } else {
                        etInput.setSuffix(null)
                    }
                }

                // The tint is chosen after the range check, so it reflects both the format and the
                // range results.
                etInput.setTint(if (fieldIsValid) R.color.agr_green else R.color.agr_red)
                listener.onFormChanged()
            })
    }

    private fun showError(enable: Boolean, errorText: String?) {
        tvErrorMsg.visible(enable)
        tvErrorMsg.text = errorText
    }

    private fun checkAmountIsValid(value: String) {
        val minAmount = vendorForm.minAmount
        val maxAmount = vendorForm.maxAmount
        // Range checking applies only when amountType and both limits are present. Empty or
        // unparsable text counts as 0.0, so an empty field fails whenever minAmount is above zero.
        if (vendorForm.amountType == null || minAmount == null || maxAmount == null) return
        val amount = try {
            if (value.isNotEmpty()) {
                value.toDouble()
            } else {
                0.0
            }
        } catch (e: NumberFormatException) {
            0.0
        }

        if (amount < minAmount || amount > maxAmount) {
            // Equal limits give the fixed-amount message, and other limits give the interval
            // message; both have the currency name appended.
            if (minAmount.toLong() == maxAmount) {
                fieldIsValid = false
                var text =
                    context?.getString(R.string.agr_amount_equal, maxAmount.formattedMoney(false, false))
                text += getCurrency()
                showError(true, text)
            } else {
                fieldIsValid = false

                var text = context?.getString(
                    R.string.agr_amount_interval,
                    minAmount.formattedMoney(false),
                    maxAmount.formattedMoney(false, false)
                )
                text += getCurrency()
                showError(true, text)
            }
        } else {
            showError(false, null)
        }
    }

    private fun getCurrency(): String {
        return when (vendorForm.amountType) {
            "uzs" -> {
                context.getString(R.string.agr_uzs)
            }
            "usd" -> {
                context.getString(R.string.agr_usd)
            }
            else -> {
                ""
            }
        }
    }

    fun isAmountInput(): Boolean {
        return vendorForm.amountType != null
    }


    override fun getKey(): String = vendorForm.key

    override fun getValue(): String = validValue ?: ""

    override fun setValue(value: String) {
        etInput.setText(value)
    }

    override fun getLabel(): String = vendorForm.label ?: ""

    override fun getValueForInfo(): String {
        val prefix = vendorForm.prefix ?: ""
        // For amount fields the text is a minus sign, the formatted entered text and the currency
        // name, all placed after any prefix.
        val value = if (vendorForm.amountType != null) {
            "-${etInput.text.toString().formattedMoney(true)}${getCurrency()}"
        } else {
            etInput.text.toString()
        }
        return prefix + value
    }

    /**
     * Passes the enabled state on to the inner EditText, which the FrameLayout call alone does not
     * change.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        etInput.isEnabled = enabled
    }

    override fun isValid(): Boolean = fieldIsValid
}
