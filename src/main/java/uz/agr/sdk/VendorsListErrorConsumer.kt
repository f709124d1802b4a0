/*
 * Rx error consumer for the vendors list: hides the empty-state progress first, then passes the
 * error to the error handler with a VendorsRefreshErrorAction.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.presentation.vendor.VendorsListPresenter

class VendorsListErrorConsumer(val presenter: VendorsListPresenter) : Consumer<Throwable?> {
    override fun accept(error: Throwable?) {
        presenter.viewState.showEmptyProgress(false)
        presenter.errorHandler.proceed(
            error!!,
            VendorsRefreshErrorAction(this, error)
        )
    }
}
