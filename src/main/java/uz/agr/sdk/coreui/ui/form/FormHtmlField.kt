/*
 * Shows read-only HTML text from the form description as a form row that takes no user input. It
 * inflates its layout, renders the text once when built, and answers the row contract with fixed
 * values, so it always reports itself valid.
 */
package uz.agr.sdk.coreui.ui.form

import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import kotlinx.android.synthetic.main.agr_core_ui_layout_form_html.view.*
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.R

class FormHtmlField(mContext: Context, private val vendorForm: VendorForm) :
    FrameLayout(mContext), FormItem {

    init {
        inflate(context, R.layout.agr_core_ui_layout_form_html, this);

        val text = vendorForm.text
        if (text != null) {
            // API 24 and later use the platform call with compact mode; older versions go through
            // HtmlCompat with legacy mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvHtml.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            } else {
                tvHtml.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    override fun getKey(): String = vendorForm.key

    override fun getLabel(): String = ""

    override fun getValue(): String = "no_value"

    override fun getValueForInfo(): String = ""

    override fun setValue(value: String) {}

    override fun isValid(): Boolean = true
}
