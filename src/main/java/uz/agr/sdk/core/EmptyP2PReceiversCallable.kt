package uz.agr.sdk.core

import java.util.concurrent.Callable
import uz.agr.sdk.core.entity.p2p.P2PReceiver

/**
 * Recipients when no card is saved, so there is nothing to ask the server for.
 */
class EmptyP2PReceiversCallable : Callable<List<P2PReceiver>> {

    override fun call(): List<P2PReceiver> = emptyList()

    companion object {
        val instance = EmptyP2PReceiversCallable()
    }
}
