package uz.agr.sdk.presentation.bkm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.BkmCardsViewState

/**
 * Supplies BkmCardsViewState as the view state for BKMCardsListPresenter.
 */
class `BKMCardsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BkmCardsViewState()
}
