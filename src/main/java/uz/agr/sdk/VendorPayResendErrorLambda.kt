/*
 * Handles a failed SMS resend on the vendor-pay confirm screen by logging it as a "Server" entry
 * with the given string, then showing that string as a message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter

class VendorPayResendErrorLambda(val presenter: VendorPayConfirmPresenter, val error: Throwable): (String) -> Unit {
    override fun invoke(it: String) {
        presenter.sdkLogs.writeLog(error.localizedMessage ?: it, "Server", "VendorPayConfirm: onClickResendSms", it)
        presenter.viewState.showMessage(it)
    }
}
