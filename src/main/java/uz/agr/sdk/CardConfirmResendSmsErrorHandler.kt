/*
 * Handles a failed SMS resend on the card confirm screen: it writes a Local log entry under
 * onClickResendSms, using the throwable's localized text or the given message, then shows a
 * message on the view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.confirm.CardConfirmPresenter

class CardConfirmResendSmsErrorHandler (
    private val presenter: CardConfirmPresenter.CardConfirmSmsHandler,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(msg: String) {
        presenter.outer.sdkLogsStorage.writeLog(error.localizedMessage ?: msg, "Local", "onClickResendSms", error.message ?: "")
        presenter.outer.viewState.showMessage("${error.localizedMessage}${error.message}$msg")
    }
}
