package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenterClearOwner

class P2PInfoClearAction(private val owner: P2PInfoPresenterClearOwner) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The message is ignored; this only clears the cache.
        owner.presenter.cache.clear()
    }

}
