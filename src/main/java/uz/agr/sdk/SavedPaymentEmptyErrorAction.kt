/*
 * Error callback that only shows message s on the saved payment form's empty-state error view and
 * writes no log.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.saved.SavedPaymentFormPresenter

class SavedPaymentEmptyErrorAction(private val presenter: SavedPaymentFormPresenter) : Function1<String, Unit> {
    override fun invoke(s: String) {
        presenter.viewState.showEmptyError(true, s)
    }
}
