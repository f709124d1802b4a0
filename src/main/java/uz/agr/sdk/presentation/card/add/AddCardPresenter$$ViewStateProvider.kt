/*
 * Gives Moxy a new AddCardViewState each time AddCardPresenter asks for its view state.
 */
package uz.agr.sdk.presentation.card.add

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.AddCardViewState

class `AddCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>
    = AddCardViewState()
}
