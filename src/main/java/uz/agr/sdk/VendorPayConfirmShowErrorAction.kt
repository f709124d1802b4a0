/*
 * Error callback for the vendor pay confirm step. It logs the failure as a server error,
 * preferring the throwable's text over the message, and then shows the message to the user.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter

class VendorPayConfirmShowErrorAction(
    private val presenter: VendorPayConfirmPresenter,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.sdkLogs
            .writeLog(
                error.localizedMessage
                    ?: message,
                "Server",
                "VendorPayConfirm: onClickPayConfirm",
                message
            )
        presenter.viewState.showMessage(message)
    }
}
