package uz.agr.sdk

/**
 * Shows the error message, writes the [Throwable] to the SDK log
 * and reports the payment error.
 */
class ErrorLogLambda(val presenter : VendorPayTokenErrorConsumer, val error:Throwable) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        presenter.presenter.viewState.showMessage(errorMessage)
        // Logs the throwable's localized message if present, otherwise the shown message.
        presenter.presenter.sdkLogsStorage.writeLog(error.localizedMessage ?: errorMessage, "Server",
            "SavedPayment: vendorPayWithCardTokenRequest", errorMessage)
        // Reports the consumer's message, not errorMessage.
        presenter.presenter.onPayError(presenter.message )

    }
}
