/*
 * Defines the view commands for adding a card. The progress and error states are replayed in their
 * latest form after recreation, while the dialog toggle and messages are delivered once.
 */
package uz.agr.sdk.coreui.presentation.card.add

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface AddCardView: MvpView{

    fun showEmptyProgress(show: Boolean)

    fun showEmptyError(show: Boolean, message: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialog(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

}
