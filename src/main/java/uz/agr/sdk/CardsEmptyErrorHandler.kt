/*
 * Error callback that shows the given message as the card list's empty-state error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.CardsListPresenter

class CardsEmptyErrorHandler(val presenter: CardsListPresenter) : (String) -> Unit{
    override fun invoke(message: String) {
        presenter.viewState.showEmptyError(true, message)
    }
}
