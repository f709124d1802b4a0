/*
 * Exposes a PublishRelay as an Observable, so subscribers get only the receivers pushed after they
 * subscribe.
 */
package uz.agr.sdk

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import uz.agr.sdk.core.entity.p2p.P2PReceiver

class P2PReceiverStream {

    val relay = PublishRelay.create<P2PReceiver>()
    val observable: Observable<P2PReceiver> = relay
}
