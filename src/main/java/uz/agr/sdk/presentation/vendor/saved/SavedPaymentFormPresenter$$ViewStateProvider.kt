/*
 * Hands Moxy a new SavedPaymentFormViewState whenever it asks this provider for the saved payment
 * form presenter's view state.
 */
package uz.agr.sdk.presentation.vendor.saved

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.SavedPaymentFormViewState

class `SavedPaymentFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SavedPaymentFormViewState()
}
