package uz.agr.sdk.presentation.card

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.CardsListViewState

/**
 * Supplies CardsListViewState as the view state for CardsListPresenter.
 */
class `CardsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardsListViewState()
}
