/*
 * Gives Moxy a fresh OtpConfirmViewState to hold the replenish confirmation presenter's commands
 * to its view.
 */
package uz.agr.sdk.presentation.replenish.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.OtpConfirmViewState

class `ReplenishBalanceConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OtpConfirmViewState()
}
