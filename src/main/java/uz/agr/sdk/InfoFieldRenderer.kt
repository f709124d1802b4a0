/*
 * Inflates one label-value row per call into the given container, optionally followed by a
 * divider. Rows whose value is a whole number, once spaces and dashes are removed, copy the shown
 * value to the clipboard and show a snackbar notice.
 */
package uz.agr.sdk

import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import uz.agr.sdk.core.entity.history.DynamicField
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.text

/**
Adds label-value fields to a container; numeric values are copied to the clipboard on click.
 */

class InfoFieldRenderer(val container: ViewGroup) {

    val context = container.context

    fun addField(dynamicField: DynamicField, showDivider: Boolean) {
        val newField = LinearLayout.inflate(context, R.layout.agr_layout_info_field, null) as ViewGroup

        newField.text(R.id.tvLabel).text = dynamicField.label
        newField.text(R.id.tvValue).text = dynamicField.value

        // "8600 1234-5678" passes as 860012345678, while a value with letters or a decimal point
        // gets no click handler; the copied text keeps its spaces and dashes.
        if (dynamicField.value.replace(" ", "").replace("-", "").toLongOrNull() != null) {
            newField.setOnClickListener {
                val clipboard: ClipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = newField.text(R.id.tvValue).text.toString()
                container.showSnackMessage(context.getString(R.string.agr_copied))
            }

        }

        container.addView(newField)
        if (showDivider) {
            val divider = LinearLayout.inflate(context, R.layout.agr_layout_info_field_divider, null)
            container.addView(divider)
        }
    }
}
