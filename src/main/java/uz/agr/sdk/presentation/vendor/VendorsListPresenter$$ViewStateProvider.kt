package uz.agr.sdk.presentation.vendor

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.VendorsListViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `VendorsListPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call creates a new view state, so command queues are never shared.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return VendorsListViewState()
    }
}
