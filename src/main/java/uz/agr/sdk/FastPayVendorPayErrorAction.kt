/*
 * Error callback for the fast-pay vendor token request. It shows the message, then logs the
 * failure as a server error.
 */
package uz.agr.sdk

class FastPayVendorPayErrorAction(
    private val presenter: FastPayTokenErrorConsumer<*>,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.presenter.viewState.showMessage(message)
        // The arguments are positional: error text, origin, screen, and the text shown to the
        // user.
        presenter.presenter.sdkLogsStorage
            .writeLog(
                error.localizedMessage
                    ?: message,
                "Server",
                "FastPayPresenter: vendorPay getToken",
                message
            )
    }
}
