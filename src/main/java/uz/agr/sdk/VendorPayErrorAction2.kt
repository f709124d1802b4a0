package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter.VendorPayFormCheckAction

class VendorPayErrorAction2(
    private val parent: VendorPayFormCheckAction,
    private val error: Throwable,
) : (String) -> Unit {

    override fun invoke(message: String) {
        // The log takes the throwable's localized message, or the shown message when that is null.
        // The shown message also fills transactionId.
        parent.presenter.sdkLogsStorage.writeLog(
            request = error.localizedMessage ?: message,
            type = "Server",
            method = "SavedPayment: vendorFormCheck",
            transactionId = message
        )
        parent.presenter.viewState.showMessage(message)
    }
}
