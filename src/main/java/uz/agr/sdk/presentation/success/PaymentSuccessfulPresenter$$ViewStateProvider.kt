/*
 * Gives Moxy a fresh PaymentSuccessfulViewState to hold the success presenter's commands to its
 * view.
 */
package uz.agr.sdk.presentation.success

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.PaymentSuccessfulViewState

class `PaymentSuccessfulPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentSuccessfulViewState()
}
