/*
 * Returns a new SelectCardViewState on every getViewState call, the object Moxy uses to hold and
 * replay view commands.
 */
package uz.agr.sdk.presentation.card.select

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.SelectCardViewState

open class `SelectCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SelectCardViewState()
    }
}
