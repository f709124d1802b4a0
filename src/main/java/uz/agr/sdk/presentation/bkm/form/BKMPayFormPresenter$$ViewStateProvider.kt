package uz.agr.sdk.presentation.bkm.form

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.VendorFormViewState2

/**
 * Supplies VendorFormViewState2 as the view state for BKMPayFormPresenter.
 */
class `BKMPayFormPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = VendorFormViewState2()
}
