package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayLogErrorAction(val owner: VendorPayPresenter.VendorPayLoadCallback, val error: Throwable): (String) -> Unit {
    override fun invoke(message: String) {
        owner.presenter.logsStorage.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "SavedPayment: loadCardList",
            message
        )
        owner.presenter.viewState.showEmptyError(true, message)
    }
}
