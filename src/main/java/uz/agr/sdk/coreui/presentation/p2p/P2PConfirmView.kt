/*
 * Declares the commands for confirming a P2P transfer, shaped like the card confirmation view but
 * with non-null timeout text. Only showMessage is one-shot; the rest replay their latest call.
 */
package uz.agr.sdk.coreui.presentation.p2p

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface P2PConfirmView : MvpView {

    fun showEmptyProgress(show: Boolean)

    fun showResendBtn(show: Boolean)

    fun showInfoText(text: String)

    fun showTimeOutText(show: Boolean, text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
