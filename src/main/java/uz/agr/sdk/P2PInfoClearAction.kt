package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoClearAction(private val presenter: P2PInfoPresenter) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The message is ignored; this only clears the stored SDK logs.
        presenter.interactor2.clear()
    }

}
