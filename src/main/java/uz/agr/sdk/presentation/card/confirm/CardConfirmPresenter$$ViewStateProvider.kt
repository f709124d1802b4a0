/*
 * Gives Moxy a new CardConfirmViewState each time CardConfirmPresenter asks for its view state.
 */
package uz.agr.sdk.presentation.card.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uz.agr.sdk.CardConfirmViewState

class `CardConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardConfirmViewState()
}
