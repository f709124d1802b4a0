package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoTokenTransferErrorConsumer(val presenter: P2PInfoPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The token transfer failed: it is logged and its message shown.
        presenter.errorHandler.proceed(throwable, P2PInfoErrorLambda(this, throwable))
    }
}
