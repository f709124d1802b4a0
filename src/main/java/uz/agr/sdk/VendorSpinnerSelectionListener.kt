/*
 * Reacts to a vendor picked in the replenish spinner. It shows the child spinner only when the
 * vendor has children. It then loads a form for the selected child, or for the vendor itself when
 * there are no children, and stores that vendor's id in pendingText first.
 */
package uz.agr.sdk

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

internal class VendorSpinnerSelectionListener(val fragment: ReplenishBalanceFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val vendor = fragment.vendorSpinnerAdapter.getItem(position)
        // A null item at this position changes nothing.
        vendor?.let {
            fragment.requireView().findViewById<Spinner>(R.id.childVendorsSpinner).visible(
                vendor.childVendors != null
            )

            if (vendor.childVendors != null) {

                // The child list is replaced first, so the selection read below comes from this
                // vendor's children.
                fragment.vendorChildSpinnerAdapter.setItems(vendor.childVendors!!)
                // getOrNull gives null when the child spinner's position is out of range, for
                // example -1 when nothing is selected, and then no form loads.
                val selectedItem = vendor.childVendors!!.getOrNull(
                    fragment.requireView().findViewById<Spinner>(R.id.childVendorsSpinner).selectedItemPosition
                )
                // The type check also skips a null selection.
                if (selectedItem is InternalVendor) {
                    fragment.pendingText = selectedItem.id
                    fragment.presenter.loadVendorForm(selectedItem)
                }
            } else {
                fragment.pendingText = vendor.id
                fragment.presenter.loadVendorForm(vendor)
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
