/*
 * Lists the commands for a card confirmation screen with a resend button, info text and timeout
 * text. Each method except showMessage is replayed in its latest form when the view reattaches.
 */
package uz.agr.sdk.coreui.presentation.card.confirm

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CardConfirmView: MvpView{

    fun showEmptyProgress(show: Boolean)

    fun showResendBtn(show: Boolean)

    fun showInfoText(text: String)

    fun showTimeOutText(show: Boolean, text: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
