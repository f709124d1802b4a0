package uz.agr.sdk.core

import java.util.concurrent.Callable
import uz.agr.sdk.core.entity.p2p.P2PReceiver

/**
 * The recipients list when there are no saved cards to ask the server about.
 */
class EmptyP2PReceiversCallable private constructor() : Callable<List<P2PReceiver>> {

    override fun call(): List<P2PReceiver> = emptyList()

    companion object {
        @JvmField
        val instance = EmptyP2PReceiversCallable()
    }
}
