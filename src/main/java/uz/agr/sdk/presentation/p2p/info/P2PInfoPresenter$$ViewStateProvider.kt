/*
 * Supplies the Moxy view state for P2PInfoPresenter by returning a new CardViewState.
 */
package uz.agr.sdk.presentation.p2p.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.CardViewState

open class `P2PInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardViewState()
}
