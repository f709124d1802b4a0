/*
 * Error callback for the saved-payment form check: logs s as a server error with empty details,
 * then shows it as a message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.saved.SavedPaymentFormPresenter

class SavedPaymentCheckErrorAction(private val presenter: SavedPaymentFormPresenter) : Function1<String, Unit> {
    override fun invoke(s: String) {
        presenter.sdkLogs.writeLog(s, "Server", "SavedPayment: vendorFormCheck", "")
        presenter.viewState.showMessage(s)
    }
}
