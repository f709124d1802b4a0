/*
 * Returns a new MerchantPaymentViewState on every getViewState call, the object Moxy uses to hold
 * and replay view commands.
 */
package uz.agr.sdk.presentation.fast_action

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.MerchantPaymentViewState

open class `FastPayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MerchantPaymentViewState()
    }
}
