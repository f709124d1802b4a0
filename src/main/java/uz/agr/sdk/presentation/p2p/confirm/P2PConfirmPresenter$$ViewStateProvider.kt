/*
 * Hands Moxy a newly created SmsConfirmViewState each time getViewState is called.
 */
package uz.agr.sdk.presentation.p2p.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.SmsConfirmViewState

class `P2PConfirmPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SmsConfirmViewState()
}
