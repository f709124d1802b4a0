/*
 * Moxy view contract for the payment success screen: the latest call of each method is replayed
 * when the view reattaches, while messages, toasts and the save dialog run only once.
 */
package uz.agr.sdk.coreui.presentation.success

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface PaymentSuccessfulView : MvpView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun showEmptyProgress(show: Boolean)

    fun showSavePaymentView(show: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showToast(message: String)

    /**
     * Runs once, so recreating the view does not reopen the save dialog.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSavePaymentDialog(name: String)
}
