/*
 * Declares the commands for a list of P2P recipients with progress, error and empty states.
 * showRecipients takes the whole list, and its latest call replaces any earlier one in the
 * replayed state.
 */
package uz.agr.sdk.coreui.presentation.p2p

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.p2p.P2PReceiver

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface P2PRecipientsListView : MvpView {

    fun showEmptyProgress(show: Boolean)

    fun showEmptyError(show: Boolean, message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun showEmptyView(show: Boolean)


    fun showRecipients(recipients: List<P2PReceiver>)
}
