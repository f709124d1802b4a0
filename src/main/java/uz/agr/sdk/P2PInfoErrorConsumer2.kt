package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoErrorConsumer2<T>(private val presenter: P2PInfoPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The error handler's retry action requests the P2P info again.
        presenter.errorHandler.proceed(throwable) { presenter.requestP2PInfo() }
    }
}
