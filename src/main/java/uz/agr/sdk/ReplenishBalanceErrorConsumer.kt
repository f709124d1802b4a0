/*
 * Error consumer for ReplenishBalancePresenter: it casts the emitted value to Throwable and passes
 * it to the error handler with a PresenterMessageAction built from itself.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishBalanceErrorConsumer<T>(
    val presenter: ReplenishBalancePresenter,
) : Consumer<T> {

    override fun accept(error: T) {
        error as Throwable
        presenter.errorHandler.proceed(error, PresenterMessageAction(this))
    }
}
