/*
 * On spinner selection, records the chosen child vendor's id as the fragment's pending text and
 * has the presenter load that vendor's form.
 */
package uz.agr.sdk

import android.view.View
import android.widget.AdapterView
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

/**
 * Spinner listener that loads the form of the selected child vendor.
 */
class VendorSelectionListener(val fragment: ReplenishBalanceFragment) : AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.vendorChildSpinnerAdapter.getItem(position)?.let {
            fragment.pendingText = it.id
            fragment.presenter.loadVendorForm(it)
        }
    }

    /**
     * Clearing the selection leaves the previous pending id and form unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
