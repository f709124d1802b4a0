/*
 * Moxy view contract for the payment confirmation screen, covering progress, a resend button,
 * timeout text and info text; only showMessage runs once, and the rest replay their latest call on
 * reattach.
 */
package uz.agr.sdk.coreui.presentation.vendor.confirm

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface VendorPayConfirmView : MvpView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    fun showEmptyProgress(show: Boolean)

    fun showResendBtn(show: Boolean)

    fun showTimeOutText(show: Boolean, text: String?)

    fun showInfoText(text: String)
}
