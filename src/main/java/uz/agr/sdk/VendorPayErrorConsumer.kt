/*
 * Load-error consumer for vendor payment. It sends the Throwable to the presenter's error handler,
 * together with an action that also holds the original error.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayErrorConsumer(val presenter: VendorPayPresenter): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.errorHandler.proceed(e, SavedPaymentLoadErrorLambda(this, e))
    }
}
