/*
 * Handles a failed confirm-save of the payment. It logs a server error, taking the throwable's
 * localized message or falling back to the shown text, and then shows that text as a message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.success.PaymentSuccessfulPresenter

internal class PaymentConfirmSaveErrorHandler(
    private val presenter: PaymentSuccessfulPresenter.OnClickConfirmSavePayment,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter.parent) {
        sdkLogs.writeLog(
            errorMessage = error.localizedMessage ?: it,
            occurredAt = "Server",
            screen = "PaymentSuccessful: onClickConfirmSavePayment",
            shownToUser = it
        )
        viewState.showMessage(it)
    }
}
