package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayServerErrorHandler (
    private val presenter: FastPayPresenter.FastPayRequestHandler,
    private val error: Throwable
) : (String) -> Unit {
    /**
     * The log source is "Server". The user sees only the message passed in, not the Throwable's
     * text.
     */
    override fun invoke(message: String) {
        presenter.outer.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "FastPayPresenter: vendorPayWithCardIdRequest",
            message
        )
        presenter.outer.viewState.showMessage(message)
    }
}
