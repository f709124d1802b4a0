/*
 * Passes each message to the BKM pay form presenter's view state and shows it as an empty-state
 * error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

internal class BKMPayFormEmptyErrorHandler(
    private val presenter: BKMPayFormPresenter
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.viewState.showEmptyError(true, message)
    }
}
