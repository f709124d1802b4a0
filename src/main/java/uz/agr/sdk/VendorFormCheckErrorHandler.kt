/*
 * Handles a server error from the vendor form check: it writes a Server log entry, using the
 * throwable's localized text or the message, and shows the message on the view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.form.VendorFormPresenter

class VendorFormCheckErrorHandler(
    private val presenter: VendorFormPresenter,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "VendorForm: vendorFormCheck",
            message
        )
        presenter.viewState.showMessage(message)
    }
}
