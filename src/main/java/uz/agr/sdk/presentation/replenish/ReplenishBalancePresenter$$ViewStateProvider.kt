package uz.agr.sdk.presentation.replenish

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.VendorsViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider".
open class `ReplenishBalancePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * The presenter's view type is VendorsView, so its state class is VendorsViewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return VendorsViewState()
    }
}
