package uz.agr.sdk.presentation.bkm.form

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.BKMPayFormViewState

/**
 * Supplies BKMPayFormViewState as the view state for BKMPayFormPresenter.
 */
class `BKMPayFormPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BKMPayFormViewState()
}
