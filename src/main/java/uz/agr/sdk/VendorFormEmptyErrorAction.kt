/*
 * Shows the empty-field error with the given message through the vendor form presenter's view
 * state.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.form.VendorFormPresenter

internal class VendorFormEmptyErrorAction(val presenter: VendorFormPresenter): Function1<String, Unit> {
    override fun invoke(message: String) {
        presenter.viewState.showEmptyError(true, message)
    }
}
