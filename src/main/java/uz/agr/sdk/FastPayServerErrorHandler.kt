/*
 * Handles a server error from the fast pay card-id payment request: it logs a Server entry, using
 * the throwable's localized text or the message, then shows the message on the view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayServerErrorHandler (
    private val presenter: FastPayPresenter,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.sdkLogsStorage.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "FastPayPresenter: vendorPayWithCardIdRequest",
            message
        )
        presenter.viewState.showMessage(message)
    }
}
