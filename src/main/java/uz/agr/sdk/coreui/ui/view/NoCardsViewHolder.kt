/*
 * Fills an empty-state container with one of two title and description text pairs, for missing
 * history data or for no cards, and then calls visible(true) on it; hide calls visible(false).
 */
package uz.agr.sdk.coreui.ui.view

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.TextView
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.visible

class NoCardsViewHolder(private val view: ViewGroup) {

    /**
     * The Resources are read from the container once, when the holder is constructed.
     */
    private val res: Resources = view.resources

    fun showMissingData() {
        // Each show method finds the same two TextViews by id every time, so the container must
        // hold titleTextView and descriptionTextView.
        view.findViewById<TextView>(R.id.titleTextView)
            .text = res.getText(R.string.agr_history_no_data_title)

        view.findViewById<TextView>(R.id.descriptionTextView)
            .text = res.getText(R.string.agr_history_no_data_description)

        view.visible(true)
    }

    fun showNoCards() {
        view.findViewById<TextView>(R.id.titleTextView)
            .text = res.getText(R.string.agr_no_cards_title)

        view.findViewById<TextView>(R.id.descriptionTextView)
            .text = res.getText(R.string.agr_no_cards_description)

        view.visible(true)
    }

    fun hide() {
        view.visible(false)
    }
}
