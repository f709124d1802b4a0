/*
 * Hands each Throwable from a replenish token payment to the presenter's errorHandler, together
 * with a ReplenishErrorLambda that shows the resulting message.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

/**
 * ReplenishErrorLambda reaches the view through this presenter, so the property must stay visible
 * to it.
 */
class ReplenishTokenPaymentErrorConsumer<T>(val presenter: ReplenishBalancePresenter)  : Consumer<Throwable>{

    override fun accept(error: Throwable) {

        presenter.apply {

            errorHandler.proceed(error, ReplenishErrorLambda(this@ReplenishTokenPaymentErrorConsumer))

        }
    }

}
