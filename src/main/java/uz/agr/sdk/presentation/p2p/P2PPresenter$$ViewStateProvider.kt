/*
 * Hands Moxy a newly created P2PViewState each time getViewState is called.
 */
package uz.agr.sdk.presentation.p2p

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.P2PViewState

class `P2PPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = P2PViewState()
}
