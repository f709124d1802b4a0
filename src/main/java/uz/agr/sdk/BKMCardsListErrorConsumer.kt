/*
 * When a Throwable arrives in the BKM cards list, this hides the empty-state progress, then passes
 * the error to the presenter's error handler.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

class BKMCardsListErrorConsumer(val presenter: BKMCardsListPresenter): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showEmptyProgress(false)
        presenter.errorHandler.proceed(e, BKMCardsListErrorAction(this))
    }
}
