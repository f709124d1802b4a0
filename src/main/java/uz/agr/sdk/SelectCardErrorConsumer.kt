/*
 * Error consumer for the card-select screen. It hides the cards list, then sends the error to the
 * presenter's handler, with a load-error action built from this consumer.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.card.select.SelectCardPresenter

class SelectCardErrorConsumer(val presenter: SelectCardPresenter): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showCards(false)
        presenter.errorHandler.proceed(e, SelectCardLoadErrorAction(this))
    }
}
