/*
 * Forwards each Rx error to the presenter's errorHandler, paired with a P2PCardInfoErrorAction
 * built from this consumer.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class ErrorConsumer(
        val presenter: P2PInfoPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.errorHandler.proceed(error, P2PCardInfoErrorAction(this, error))
    }
}
