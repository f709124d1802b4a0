/*
 * Backs the nested vendor list of each category row: CategoryVendorDelegate creates one on every
 * bind with that category's vendors, and the click listener is passed on to VendorDelegate.
 * setData diffs the new list against the shown one by id and logo, replaces the contents in place,
 * then dispatches the changes.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.vendor.Vendor

class VendorsListAdapter(
    clickListener: (Vendor) -> Unit,
    vendorsList: List<Vendor>
) : ListDelegationAdapter<List<Vendor>>() {

    init {
        // Copied into a mutable list because setData clears and refills items in place.
        items = vendorsList.toMutableList()
        delegatesManager.addDelegate(VendorDelegate(clickListener))
    }

    fun setData(vendorsList: List<Vendor>) {
        // The diff must run before items is cleared, because the callback reads the old list
        // through this reference.
        val diffCallback = DiffCallback(vendorsList, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)

        (items as MutableList<Vendor>).clear()
        (items as MutableList<Vendor>).addAll(vendorsList)
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class DiffCallback(
        private val newItems: List<Vendor>,
        private val oldItems: List<Vendor>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]

            return old.id == new.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]

            // Only logo is compared, so a vendor whose name changes under the same id is not
            // rebound.
            return old.logo == new.logo
        }

    }
}
