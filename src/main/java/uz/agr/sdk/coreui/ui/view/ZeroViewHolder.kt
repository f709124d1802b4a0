package uz.agr.sdk.coreui.ui.view

import android.view.ViewGroup
import android.widget.TextView
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.visible

/**
 * The error / no-data state of a screen (layout agr_core_ui_layout_zero: titleTextView,
 * descriptionTextView, refreshButton). The button runs onRetry.
 */
class ZeroViewHolder(private val view: ViewGroup, onRetry: () -> Unit) {

    private val title: TextView = view.findViewById(R.id.titleTextView)
    private val description: TextView = view.findViewById(R.id.descriptionTextView)

    init {
        view.findViewById<TextView>(R.id.refreshButton).setOnClickListener { onRetry() }
    }

    /**
     * Shows the error; without a message the generic error text is shown.
     */
    fun showEmptyError(message: String?) {
        title.setText(R.string.agr_empty_error_title)
        description.text = message ?: view.resources.getString(R.string.agr_empty_error_description)
        view.visible(true)
    }

    fun showEmptyData() {
        title.setText(R.string.agr_empty_data_title)
        description.setText(R.string.agr_empty_data_description)
        view.visible(true)
    }

    fun hide() {
        view.visible(false)
    }
}
