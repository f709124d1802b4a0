package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayPaymentErrorConsumer(
    val presenter: FastPayPresenter
) : Consumer<Throwable> {

    /**
     * The error handler turns the Throwable into a message, which FastPayErrorLambda logs and shows.
     */
    override fun accept(error: Throwable) {
        presenter.errorHandler.proceed(error, FastPayErrorLambda(this, error))
    }
}
