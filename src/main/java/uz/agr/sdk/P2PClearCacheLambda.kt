package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.P2PClearListener

class P2PClearCacheLambda(val parent: P2PClearListener): (String) -> Unit {
    /**
     * The argument is ignored. Every call clears the whole cache.
     */
    override fun invoke(t: String) {
        parent.presenter.cache.clear()
    }
}
