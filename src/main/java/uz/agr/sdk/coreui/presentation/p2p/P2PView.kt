/*
 * Declares the commands for a P2P transfer screen showing the receiver and its P2PInfo plus a back
 * flag. Each is replayed in its latest form when the view reattaches, while messages are shown
 * once.
 */
package uz.agr.sdk.coreui.presentation.p2p

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.p2p.P2PInfo
import uz.agr.sdk.core.entity.p2p.P2PReceiver

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface P2PView : MvpView {

    fun showEmptyProgress(show: Boolean)

    fun showEmptyError(show: Boolean, message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun showReceiverInfo(show: Boolean,receiver: P2PInfo)

    fun showReceiver(show: Boolean, receiver: P2PReceiver)

    fun showIsBack(show: Boolean)
}
