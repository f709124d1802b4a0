/*
 * Gives Moxy a fresh PaymentViewState each time the confirm presenter's view state is requested.
 */
package uz.agr.sdk.presentation.fast_action.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.PaymentViewState

open class `FastPayBalanceConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
