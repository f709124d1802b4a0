/*
 * Shows InternalVendor entries in a spinner, with each row's tvTitle set to the vendor's name. The
 * adapter starts empty and setItems fills it. Rows in the closed and open states use separate
 * layouts, and each call inflates a new view without using convertView.
 */
package uz.agr.sdk.coreui.ui.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.coreui.R

internal class VendorSpinnerAdapter(
    context: Context
) : ArrayAdapter<InternalVendor>(context, R.layout.agr_core_ui_item_vendor_spinner, ArrayList<InternalVendor>()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * The open drop-down list uses agr_core_ui_item_vendor_drop_down rather than the spinner row
     * layout.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createDropDownView(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createItemView(position, parent)

    private fun createDropDownView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.agr_core_ui_item_vendor_drop_down, parent, false)
        // A missing item gives a null name, which leaves the title blank.
        view.findViewById<TextView>(R.id.tvTitle).text = getItem(position)?.name
        return view
    }

    private fun createItemView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.agr_core_ui_item_vendor_spinner, parent, false)
        view.findViewById<TextView>(R.id.tvTitle).text = getItem(position)?.name
        return view
    }

    /**
     * Clears the old vendors before adding the new list, so the adapter holds exactly the given
     * list.
     */
    fun setItems(
        list: List<InternalVendor>
    ) {
        clear()
        addAll(list)
    }

}
