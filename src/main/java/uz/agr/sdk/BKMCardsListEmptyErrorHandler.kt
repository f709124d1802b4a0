/*
 * Shows a load error on the empty-state view only while the load handler's showEmpty flag is set;
 * otherwise the error is dropped.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

class BKMCardsListEmptyErrorHandler (
    private val presenter: BKMCardsListPresenter.CardsListLoadHandler
) : (String) -> Unit {
    override fun invoke(error: String) {
        if (presenter.showEmpty) presenter.outer.viewState.showEmptyError(true, error)
    }
}
