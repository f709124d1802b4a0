/*
 * Sends RxJava errors to the P2P presenter's error handler, which reports them through a
 * ShowEmptyErrorAction tied to this consumer.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.p2p.P2PPresenter

class P2PErrorConsumer(val presenter: P2PPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        presenter.errorHandler.proceed(t!!, ShowEmptyErrorAction(this))
    }
}
