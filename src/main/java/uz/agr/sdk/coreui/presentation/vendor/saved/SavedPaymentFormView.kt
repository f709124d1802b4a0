/*
 * Moxy view contract for the saved payment form screen: it has the same states as the vendor form,
 * plus fillVendorForm, which receives a map of string form parameters.
 */
package uz.agr.sdk.coreui.presentation.vendor.saved

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.vendor.VendorForm

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SavedPaymentFormView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?)

    fun showEmptyProgress(show: Boolean)

    fun showEmptyView(show: Boolean)

    fun showEmptyError(show: Boolean, message: String?)

    fun showBlockingProgress(show: Boolean)

    /**
     * Replayed on reattach like the other state calls, so the last map passed is applied again
     * after the view is recreated.
     */
    fun fillVendorForm(vendorSavedFormParams: Map<String, String>)
}
