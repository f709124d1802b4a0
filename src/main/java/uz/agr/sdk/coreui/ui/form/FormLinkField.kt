/*
 * Shows a sentence with a clickable link as a form row that takes no input. The #link# placeholder
 * in the text is replaced by an anchor built from the link and title. The result is then parsed as
 * HTML and made tappable. The row reports fixed values and is always valid.
 */
package uz.agr.sdk.coreui.ui.form

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import kotlinx.android.synthetic.main.agr_core_ui_layout_form_link.view.*
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.R

class FormLinkField(mContext: Context, private val vendorForm: VendorForm) :
    FrameLayout(mContext), FormItem {

    init {
        inflate(context, R.layout.agr_core_ui_layout_form_link, this)

        val text = vendorForm.text
        // If the text, link or title is null, the view stays empty.
        if (text != null && vendorForm.link != null && vendorForm.title != null) {
            val formattedText = text.replace(
                "#link#",
                "<a href=${vendorForm.link}>${vendorForm.title}</a>"
            )
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(formattedText, Html.FROM_HTML_MODE_COMPACT)
            } else {
                HtmlCompat.fromHtml(formattedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            tvLink.text = spanned
            // Without this movement method the anchor would render but would not respond to taps.
            tvLink.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun getKey(): String = vendorForm.key

    override fun getValue(): String = "no_value"

    override fun setValue(value: String) {}

    override fun getLabel(): String = ""

    override fun getValueForInfo(): String = ""

    override fun isValid(): Boolean = true
}
