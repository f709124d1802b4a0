/*
 * On a cards refresh error, shows the empty-state error with the message only when the handler's
 * showEmptyError flag is set; otherwise the message is dropped.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.history.SelectCardPresenter

class SelectCardRefreshErrorAction(private val selectCardHandler: SelectCardPresenter.CardsErrorHandler) :
    (String) -> Unit {

    override fun invoke(message: String) {
        if (selectCardHandler.showEmptyError)
            selectCardHandler.presenter.viewState.showEmptyError(true, message)
    }
}
