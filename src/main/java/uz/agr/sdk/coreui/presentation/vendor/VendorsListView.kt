/*
 * Moxy view contract for the vendor list screen: a presenter toggles empty, progress and error
 * states and pushes vendor data, and the latest call per method is replayed on reattach.
 */
package uz.agr.sdk.coreui.presentation.vendor

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface VendorsListView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    fun showEmptyProgress(show: Boolean)

    fun showEmptyView(show: Boolean)

    fun showEmptyError(show: Boolean, message: String?)

    /**
     * Items are typed Any, so the view must handle each element type itself.
     */
    fun showCategoryVendors(categoriesWithVendors: List<Any>?)

    fun showVendorsLoadingProgress(show: Boolean)

    fun showSavedPaymentsLoadingProgress(show: Boolean)

    fun showSavedPaymentsLoadingError(show: Boolean, message: String?)
}
