/*
 * Error callback for the vendor form check: it logs the throwable's message, or the given text,
 * under the "SavedPayment" tag, then shows the message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayFormCheckErrorAction(
    private val presenter: VendorPayPresenter,
    private val error: Throwable,
) : (String) -> Unit {

    override fun invoke(message: String) {
        presenter.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "SavedPayment: vendorFormCheck",
            message
        )
        presenter.viewState.showMessage(message)
    }
}
