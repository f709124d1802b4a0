/*
 * Handles a failed token request in fast pay, either by paying with the card id again or by
 * passing the error to the presenter's error handler.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.getException
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayTokenErrorConsumer<T>(
    val presenter: FastPayPresenter,
    private val info: CardInfo
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // A NullPointerException goes straight to paying by card id and leaves the blocking
        // progress unchanged.
        if (throwable is NullPointerException) {
            presenter.payWithCardId(info.id)
            return
        }
        presenter.viewState.showBlockingProgress(false)
        if (throwable.getException()) {
            presenter.errorHandler.proceed(throwable) {
                presenter.payWithCardId(info.id)
            }
        } else {
            // Logs the error and shows it in the error dialog.
            presenter.errorHandler.proceed(throwable, FastPayTokenErrorLambda(this, throwable))
        }
    }
}
