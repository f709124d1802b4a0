/*
 * Shows a list of vendor Option entries in a spinner, with each row's tvTitle set to the option's
 * text. The adapter starts empty and setItems fills it. Both the closed and the open state inflate
 * a fresh layout for every call instead of reusing convertView.
 */
package uz.agr.sdk.coreui.ui.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.coreui.R

internal class VendorFromSpinnerAdapter(
        context: Context
) : ArrayAdapter<Option>(context, R.layout.agr_core_ui_item_form_vendor_spinner, ArrayList<Option>()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Uses the drop-down layout, which differs from the closed spinner layout used by getView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            createDropDownView(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            createItemView(position, parent)

    private fun createDropDownView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.agr_core_ui_item_form_vendor_drop_down, parent, false)
        // If there is no item at this position, the text is null and the title shows empty.
        view.findViewById<TextView>(R.id.tvTitle).text = getItem(position)?.text
        return view
    }

    private fun createItemView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.agr_core_ui_item_form_vendor_spinner, parent, false)
        view.findViewById<TextView>(R.id.tvTitle).text = getItem(position)?.text
        return view
    }

    /**
     * Replaces the whole contents. Clearing first keeps an earlier list's entries from staying
     * ahead of the new ones.
     */
    fun setItems(
            list: List<Option>
    ) {
        clear()
        addAll(list)
    }

}
