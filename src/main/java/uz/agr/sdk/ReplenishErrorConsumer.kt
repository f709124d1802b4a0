/*
 * Rx error consumer for balance replenishment that casts the item to Throwable and passes it to
 * the presenter's error handler with a MessageDisplayCallback.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

class ReplenishErrorConsumer<T>(val presenter: ReplenishBalancePresenter): Consumer<T> {
    override fun accept(t: T) {
        val e = t as Throwable

        presenter.errorHandler.proceed(e, MessageDisplayCallback(this))
    }
}
