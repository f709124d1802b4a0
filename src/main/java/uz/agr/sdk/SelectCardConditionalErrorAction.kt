/*
 * Error-message callback that shows the empty-state error only when the owning load callback's
 * showEmpty flag is set. Otherwise it ignores the message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.select.SelectCardPresenter

class SelectCardConditionalErrorAction(val owner: SelectCardPresenter.SelectCardLoadCallback): (String) -> Unit {
    override fun invoke(message: String) {
        if (owner.showEmpty) {
            owner.presenter.viewState.showEmptyError(true, message)
        }
    }
}
