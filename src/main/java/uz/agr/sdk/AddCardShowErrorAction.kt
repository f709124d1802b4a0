/*
 * Error callback that shows the given message in the add-card screen's empty-state error view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.add.AddCardPresenter.CardAddErrorHandler

class AddCardShowErrorAction (
    private val presenter: CardAddErrorHandler
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.outer.viewState
            .showEmptyError(true, message)
    }
}
