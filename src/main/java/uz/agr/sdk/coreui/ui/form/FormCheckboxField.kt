/*
 * Wraps a checkbox as a form item whose label comes from the vendor form definition. Its value is
 * "1" when checked and "0" otherwise, and setValue checks the box only for "1". The info text is a
 * localized yes or no. Each method looks the checkbox up again rather than keeping it in a field.
 */
package uz.agr.sdk.coreui.ui.form

import android.annotation.SuppressLint
import android.content.Context
import android.widget.CheckBox
import android.widget.FrameLayout

import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.R

@SuppressLint("ViewConstructor")
class FormCheckboxField(mContext: Context, private val vendorForm: VendorForm) : FrameLayout(mContext), FormItem {

    init {
        inflate(context, R.layout.agr_core_ui_layout_form_checkbox, this)
        val box = findViewById<CheckBox>(R.id.checkbox)
        box.text = vendorForm.label
    }

    /**
     * Passes the state down so the inner checkbox is disabled along with the frame.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val box = findViewById<CheckBox>(R.id.checkbox)
        box.isEnabled = enabled
    }

    /**
     * Always valid, because either state is accepted.
     */
    override fun isValid(): Boolean {
        return true
    }

    override fun getKey(): String = vendorForm.key

    override fun getValue(): String {
            val box = findViewById<CheckBox>(R.id.checkbox)
            return if (box.isChecked) "1" else "0"
        }
    override fun setValue(value: String) {
            val box = findViewById<CheckBox>(R.id.checkbox)
            box.isChecked = value == "1"
        }

    override fun getLabel(): String = vendorForm.label ?: ""

    override fun getValueForInfo(): String {
            val box = findViewById<CheckBox>(R.id.checkbox)
            return if (box.isChecked) context.getString(R.string.agr_yes)
            else context.getString(R.string.agr_no)
        }
}
