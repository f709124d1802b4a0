/*
 * Shows a mixed list of CategoryVendor and CategorySavedPayments rows through two delegates and
 * lets vendors be searched by name. The first setData call snapshots its list into itemsList,
 * which then serves as the unfiltered source for filterMerchants and resetFilter. Every later
 * setData call, filtered or not, only replaces the displayed items. Each update diffs the new list
 * against the displayed one and dispatches the resulting changes to the adapter.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.core.entity.vendor.CategoryVendor
import uz.agr.sdk.core.entity.vendor.Vendor

class CategoryVendorsListAdapter(
    vendorClickListener: (vendor: Vendor) -> Unit,
    savedVendorClickListener: (vendor: SavedPayment) -> Unit
) : ListDelegationAdapter<List<Any>>() {

    /**
     * Snapshot of the first list passed to setData; nothing changes it afterwards.
     */
    private val itemsList = arrayListOf<Any>()
    /**
     * Reused buffer for filter results. setData copies it into items, so clearing it on the next
     * search leaves the displayed list intact.
     */
    private val filteredList = arrayListOf<Any>()
    private var initialValue = true

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(CategoryVendorDelegate(vendorClickListener))
        delegatesManager.addDelegate(CategorySavedPaymentsDelegate(savedVendorClickListener))
    }

    fun setData(categoryVendorsList: List<Any>) {
        // The diff must be computed before items is cleared, because the callback reads the old
        // list through this same reference.
        val diffCallback = DiffCallback(categoryVendorsList, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)

        (items as MutableList<Any>).clear()
        (items as MutableList<Any>).addAll(categoryVendorsList)

        // Only the first call is captured, so data set by any later call is not what resetFilter
        // or a search goes back to.
        if (initialValue) {
            itemsList.addAll(items)
            initialValue = false
        }

        diffResult.dispatchUpdatesTo(this)
    }

    fun resetFilter() {
        setData(itemsList)
    }

    fun filterMerchants(searchText: String): Boolean {
        // Queries of 0 or 1 characters restore the full list. Longer ones filter the full
        // unfiltered list, so each query starts from all vendors.
        if (searchText.length > 1) {
            filteredList.clear()
            // Builds a new CategoryVendor for each category, holding only its matching vendors,
            // and drops categories with no matches. Category ids are kept, so the diff treats
            // these as the same items. For example, the query "Ab" is lowercased and trimmed to
            // "ab" and matches a vendor named "Cab" or one with shortName "AB".
            // CategorySavedPayments entries never appear in the results.
            itemsList.forEach { it ->
                if (it is CategoryVendor) {
                    ArrayList<Vendor>().apply {
                        it.vendors.forEach { vendor ->
                            if (vendor.name!!.toLowerCase().trim().contains(searchText.toLowerCase().trim())
                                || (vendor.shortName?.toLowerCase()?.trim() ?: "")
                                    .contains(searchText.toLowerCase().trim())
                            ) {
                                this.add(vendor)
                            }
                        }
                    }.also { vendors ->
                        if (vendors.isNotEmpty()) {
                            filteredList.add(
                                CategoryVendor(
                                    it.id,
                                    it.title,
                                    vendors
                                )
                            )
                        }
                    }
                }
            }
            // When nothing matches, the adapter keeps showing whatever it showed before this
            // query.
            if (filteredList.isNotEmpty()) {
                setData(filteredList)
            }
            return false
        }

        setData(itemsList)
        return false
    }

    private inner class DiffCallback(
        private val newItems: List<Any>,
        private val oldItems: List<Any>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Category rows match by id, any two saved-payments rows count as the same item, and rows
         * of different types never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]

            return when {
                old is CategoryVendor && new is CategoryVendor -> old.id == new.id
                old is CategorySavedPayments && new is CategorySavedPayments -> true
                else -> false
            }
        }

        /**
         * Only the id and vendor count are compared, so a category whose vendors change but keep
         * the same count is not rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]

            when {
                old is CategoryVendor && new is CategoryVendor -> {
                    return if (old.id == new.id) {
                        old.vendors.size == new.vendors.size
                    } else false
                }
                old is CategorySavedPayments && new is CategorySavedPayments -> {
                    return old.vendors.size == new.vendors.size
                }
                else -> return false
            }
        }
    }
}
