/*
 * Moxy view contract for the vendor form screen: a presenter switches between progress, empty and
 * error states and passes form fields through showVendorForm.
 */
package uz.agr.sdk.coreui.presentation.vendor.form

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.vendor.VendorForm

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface VendorFormView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>?)

    fun showEmptyProgress(show: Boolean)

    fun showEmptyView(show: Boolean)

    fun showEmptyError(show: Boolean, message: String?)

    /**
     * Kept apart from showEmptyProgress, so each keeps its own latest state for replay.
     */
    fun showBlockingProgress(show: Boolean)
}
