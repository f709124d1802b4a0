/*
 * Declares the commands for confirming a balance replenishment, matching the P2P confirm view.
 * State commands are replayed in their latest form after recreation, while showMessage runs only
 * once.
 */
package uz.agr.sdk.coreui.presentation.replanish

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ReplenishBalanceConfirmView : MvpView {

    fun showEmptyProgress(show: Boolean)

    fun showResendBtn(show: Boolean)

    fun showInfoText(text: String)

    fun showTimeOutText(show: Boolean, text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
