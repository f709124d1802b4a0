/*
 * Error consumer for the history card picker. It hides the cards list, then lets the error handler
 * proceed, with an action that shows an empty-state error message.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.history.SelectCardPresenter

class HistorySelectCardErrorConsumer(val presenter: SelectCardPresenter): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showCards(false)
        presenter.errorHandler.proceed(e, SelectCardEmptyErrorAction(this))
    }
}
