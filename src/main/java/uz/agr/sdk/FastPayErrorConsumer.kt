/*
 * Rx error consumer that hands each fast pay error to the presenter's error handler, paired with a
 * FastPayRefreshErrorHandler made for that error.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayErrorConsumer(val presenter: FastPayPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.errorHandler.proceed(
            error, FastPayRefreshErrorHandler(
                this,
                error
            )
        )
    }
}
