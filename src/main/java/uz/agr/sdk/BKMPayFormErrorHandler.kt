/*
 * Sends each error message to the BKM pay form view through showEmptyError, with the flag set to
 * true.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

internal class BKMPayFormErrorHandler(
    private val presenter: BKMPayFormPresenter
) : ((String) -> Unit) {
    override fun invoke(message: String) {
        presenter.viewState.showEmptyError(true, message)
    }
}
