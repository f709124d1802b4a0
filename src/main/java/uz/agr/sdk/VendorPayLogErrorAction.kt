/*
 * Error-message callback for loading saved payment cards. It logs the error's localized message,
 * or the given message when that is null, under the saved-payment card-list context, then shows
 * the message as the empty-state error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayLogErrorAction(val presenter: VendorPayPresenter, val error: Throwable): (String) -> Unit {
    override fun invoke(message: String) {
        presenter.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "SavedPayment: loadCardList",
            message
        )
        presenter.viewState.showEmptyError(true, message)
    }
}
