/*
 * Callback that always shows the given message as the history picker's empty-state error.
 */
package uz.agr.sdk

class SelectCardEmptyErrorAction(val owner: HistorySelectCardErrorConsumer): (String) -> Unit {
    override fun invoke(message: String) {
        owner.presenter.viewState.showEmptyError(true, message)
    }
}
