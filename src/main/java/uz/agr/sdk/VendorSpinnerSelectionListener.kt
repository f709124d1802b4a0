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
        // A null item from the adapter leaves the form unchanged.
        vendor?.let {
            fragment.requireView().findViewById<Spinner>(R.id.childVendorsSpinner).visible(
                vendor.childVendors != null
            )

            // With child vendors, the form loads from the child spinner's current selection, not
            // the parent vendor.
            if (vendor.childVendors != null) {

                val selectedItem = fragment.requireView().findViewById<Spinner>(R.id.childVendorsSpinner)
                    .selectedItem
                if (selectedItem is InternalVendor) {
                    fragment.pendingText = selectedItem.id
                    fragment.presenter.loadVendorForm(selectedItem)
                }

                // The child list is replaced after loading, so the selection read above comes from
                // the previous items.
                fragment.vendorChildSpinnerAdapter.setItems(vendor.childVendors!!)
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
