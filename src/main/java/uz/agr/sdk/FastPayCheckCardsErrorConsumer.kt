/*
 * Routes an Rx error from the card check into the presenter's error handler, paired with a
 * FastPayCheckCardsErrorHandler for that error.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayCheckCardsErrorConsumer(val presenter: FastPayPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        presenter.errorHandler.proceed(error!!, FastPayCheckCardsErrorHandler(this, error))
    }
}
