package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayErrorAction(
    private val vendorPayErrorHandler: VendorPayPresenter.VendorPayFormCheckAction,
    private val error: Throwable
) : (String) -> Unit {

    override fun invoke(message: String) {
        vendorPayErrorHandler.presenter.run {
            viewState.showMessage(message)
            // The logged text is the throwable's localized message, falling back to the shown
            // message when that is null.
            logsStorage.writeLog(
                error.localizedMessage ?: message,
                "Server",
                "FastPayPresenter: vendorPay getToken",
                message
            )
        }
    }
}
