package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

internal class BKMPayFormErrorHandler(
    private val presenter: BKMPayFormPresenter.OnCreateVendorRequest
) : ((String) -> Unit) {
    override fun invoke(message: String) {
        // Passes true to show the empty-error state with the given message.
        presenter.parent.viewState.showEmptyError(true, message)
    }
}
