/*
 * Returns a new SelectCardViewState from every getViewState call, as the view state Moxy uses
 * here.
 */
package uz.agr.sdk.presentation.history

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.SelectCardViewState

class `SelectCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SelectCardViewState()
    }
}
