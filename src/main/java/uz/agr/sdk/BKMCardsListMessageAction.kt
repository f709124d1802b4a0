/*
 * Callback that takes a message string and shows it through the view state of the presenter that
 * owns the delete-error consumer.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

class BKMCardsListMessageAction(val owner: BKMCardsListPresenter.BKMCardDeleteErrorConsumer): (String) -> Unit {
    override fun invoke(message: String) {
        owner.presenter.viewState.showMessage(message)
    }
}
