/*
 * Handles a failed fetch of the payment check. It logs a server error, using the throwable's
 * localized message or, if that is null, the shown text, and then shows that text as a message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.success.PaymentSuccessfulPresenter

internal class PaymentCheckErrorHandler(
    private val presenter: PaymentSuccessfulPresenter.OnOpenAppWithoutSave,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter.parent) {
        sdkLogs.writeLog(
            errorMessage = error.localizedMessage ?: it,
            occurredAt = "Server",
            screen = "PaymentSuccessful: getPaymentCheck",
            shownToUser = it
        )
        viewState.showMessage(it)
    }
}
