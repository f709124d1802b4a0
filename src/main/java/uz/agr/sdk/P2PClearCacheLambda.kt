package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.P2PPresenter

class P2PClearCacheLambda(val presenter: P2PPresenter): (String) -> Unit {
    /**
     * The argument is ignored. Every call clears the stored SDK logs.
     */
    override fun invoke(t: String) {
        presenter.sdkLogInteractor.clear()
    }
}
