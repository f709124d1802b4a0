/*
 * Shows the loaded categories with the presenter's saved-payments category first when one exists;
 * an empty list shows the empty view instead.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.vendor.VendorsListPresenter

class VendorsCategoriesConsumer(private val presenter: VendorsListPresenter) : Consumer<Any> {

    override fun accept(any: Any?) {
        val items = any as List<Any>

        if (items.isNotEmpty()) {
            // A capacity of size + 2 leaves room for the optional saved-payments entry.
            val newItems = ArrayList<Any>(items.size + 2)
            presenter.categorySavedPayments?.apply {
                newItems.add(this)
            }

            newItems.addAll(items)

            presenter.viewState.showCategoryVendors(newItems)
        } else {
            presenter.viewState.showEmptyView(true)
        }
    }

}
