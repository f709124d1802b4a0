/*
 * Receives the message for a failed card-token payment, logs it under the Server tag, then shows
 * it as an error.
 */
package uz.agr.sdk

internal class FastPayErrorLambda(private val owner: FastPayPaymentErrorConsumer, private val error: Throwable): Function1<String, Unit> {
    override fun invoke(message: String) {
        owner.presenter.apply {
            // Uses the error's localized message when there is one; otherwise it falls back to
            // message.
            sdkLogsStorage.writeLog(error.localizedMessage ?: message, "Server", "FastPayPresenter: vendorPayWithCardTokenRequest", message)
            viewState.showError(true, message)
        }

    }

}
