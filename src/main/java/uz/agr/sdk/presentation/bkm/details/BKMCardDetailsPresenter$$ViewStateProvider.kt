package uz.agr.sdk.presentation.bkm.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.BKMCardViewState

/**
 * Supplies BKMCardViewState as the view state for BKMCardDetailsPresenter.
 */
class `BKMCardDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BKMCardViewState()
}
