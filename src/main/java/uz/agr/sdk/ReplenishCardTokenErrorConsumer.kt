/*
 * Error consumer for the card token step of a balance replenish. A NullPointerException goes
 * straight to paying by card id. Any other error hides the blocking progress and is passed to the
 * error handler.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.getException
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishCardTokenErrorConsumer<R>(
    val presenter: ReplenishBalancePresenter,
    val cardInfo: CardInfo) : Consumer<Any> {

    override fun accept(error: Any) {
        val e = error as Throwable
        if (e is NullPointerException) {
            presenter.payWithCardId(cardInfo.id)
            return
        }
        presenter.viewState.showBlockingProgress(false)
        // When getException() is true, the message is still shown, but payment by card id goes
        // ahead afterwards.
        if (e.getException()) {
            presenter.errorHandler.proceed(e, ShowMessageLambda(this))
            presenter.payWithCardId(cardInfo.id)
        } else {
            presenter.errorHandler.proceed(e, ShowMessageLambda(this))
        }
    }
}
