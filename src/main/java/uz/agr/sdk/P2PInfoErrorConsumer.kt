/*
 * Rx error consumer that passes each P2P info error to the presenter's error handler, with a
 * P2PInfoErrorHandler made for it.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoErrorConsumer(val presenter: P2PInfoPresenter): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.errorHandler.proceed(
            error,
            P2PInfoErrorHandler(
                this,
                error
            )
        )
    }
}
