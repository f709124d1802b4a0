package uz.agr.sdk

import uz.agr.sdk.coreui.presentation.vendor.form.VendorFormView
import uz.agr.sdk.presentation.vendor.form.VendorFormPresenter

internal class VendorFormEmptyErrorAction(val presenter: VendorFormPresenter): Function1<String, Unit> {
    override fun invoke(message: String) {
        // The view state must be a VendorFormView, or this cast throws ClassCastException.
        val viewState = presenter.viewState as VendorFormView
        viewState.showEmptyError(true, message)
    }
}
