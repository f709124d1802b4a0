/*
 * Shows a server error message on the vendor pay view and logs it. The log uses the captured
 * Throwable's localized message when there is one and the shown message otherwise; the message is
 * also passed as the last log argument.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayErrorAction(
    private val presenter: VendorPayPresenter,
    private val error: Throwable
) : (String) -> Unit {

    override fun invoke(message: String) {
        presenter.run {
            viewState.showMessage(message)
            sdkLogs.writeLog(
                error.localizedMessage ?: message,
                "Server",
                "FastPayPresenter: vendorPay getToken",
                message
            )
        }
    }
}
