/*
 * Displays a list of SavedPayment items through a single SavedPaymentDelegate, starting from the
 * list given to the constructor. setData diffs the new list against the one shown, matching items
 * by id and treating them as unchanged while their logo stays equal. It then swaps the contents in
 * place and dispatches the changes.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.saved.SavedPayment

class SavedPaymentsListAdapter(
    clickListener: (SavedPayment) -> Unit,
    vendorsList: List<SavedPayment>
) : ListDelegationAdapter<List<SavedPayment>>() {

    init {
        // Copied into a mutable list because setData clears and refills items in place.
        items = vendorsList.toMutableList()
        delegatesManager.addDelegate(SavedPaymentDelegate(clickListener))
    }

    fun setData(vendorsList: List<SavedPayment>) {
        // The diff is computed first, since items is mutated right after and the callback reads it
        // as the old list.
        val diffCallback = DiffCallback(vendorsList, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)

        (items as MutableList<SavedPayment>).clear()
        (items as MutableList<SavedPayment>).addAll(vendorsList)
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class DiffCallback(
        private val newItems: List<SavedPayment>,
        private val oldItems: List<SavedPayment>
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

            // Only logo is compared, so changes to other fields of an item with the same id don't
            // trigger a rebind.
            return old.logo == new.logo
        }
    }
}
