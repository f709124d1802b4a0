package uz.agr.sdk

import uz.agr.sdk.coreui.presentation.vendor.confirm.VendorPayConfirmView
import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter.VendorPayConfirmErrorHandler

class VendorPayConfirmShowErrorAction(
    private val presenter: VendorPayConfirmErrorHandler,
    private val error: Throwable
) : (String) -> Unit {
    /**
     * Logs first, using the throwable's localized text or the message when it has none, then shows
     * the message.
     */
    override fun invoke(message: String) {
        presenter.outer.sdkLogsStorage
            .writeLog(
                log = error.localizedMessage
                    ?: message,
                logType = "Server",
                comment = "VendorPayConfirm: onClickPayConfirm",
                errorText = message
            )
        (presenter.outer.viewState as VendorPayConfirmView).showMessage(message)
    }
}
