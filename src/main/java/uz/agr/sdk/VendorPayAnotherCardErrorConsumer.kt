/*
 * Rx error consumer for paying a vendor with another card: the presenter's error handler turns the
 * error into a message, which is logged as a server error and then shown.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayAnotherCardErrorConsumer(private val presenter: VendorPayPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        // The lambda receives the handler's message as it, which is used both as the log's
        // fallback text and as the shown message.
        presenter.errorHandler.proceed(error!!) {
            presenter.sdkLogs.writeLog(
                error.localizedMessage ?: it,
                "Server",
                "VendorPay: vendorPayWithAnotherCard",
                it
            )
            presenter.viewState.showMessage(it)
        }
    }
}
