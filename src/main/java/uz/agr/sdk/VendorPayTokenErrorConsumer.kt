/*
 * Error consumer for the vendor payment token. It casts the value to Throwable and hands it to the
 * error handler together with a lambda holding this consumer and the throwable.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

internal class VendorPayTokenErrorConsumer(
    val presenter: VendorPayPresenter,
    val message: String) : Consumer<Any> {

    override fun accept(it: Any) {
        val throwable = it as Throwable
        presenter.errorHandler.proceed(throwable, ErrorLogLambda(this, throwable))
    }
}
