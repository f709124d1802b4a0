/*
 * Supplies Moxy with a new VendorPayViewState whenever this presenter's view state is requested.
 */
package uz.agr.sdk.presentation.vendor.pay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.VendorPayViewState

class `VendorPayPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return VendorPayViewState()
    }
}
