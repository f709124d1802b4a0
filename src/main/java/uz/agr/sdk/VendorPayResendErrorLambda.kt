package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.confirm.VendorPayResendCallback

class VendorPayResendErrorLambda(val parent: VendorPayResendCallback, val error: Throwable): (String) -> Unit {
    override fun invoke(it: String) {
        // The argument is the fallback log message and is also the message shown.
        parent.presenter.sdkLogsStorage.writeLog(error.localizedMessage ?: it, "Server", "VendorPayConfirm: onClickResendSms", it)
        parent.presenter.viewState.showMessage(it)
    }
}
