package uz.agr.sdk

import uz.agr.sdk.coreui.presentation.card.add.AddCardView
import uz.agr.sdk.presentation.card.add.AddCardPresenter.CardRegistrationErrorHandler

class AddCardRegistrationError(
    private val presenter: CardRegistrationErrorHandler,
    private val error: Throwable
) : (String) -> Unit {
    /**
     * Logs the error, using the message when the throwable has no localized text, then hides
     * progress and shows the error.
     */
    override fun invoke(message: String) {
        presenter.outer.sdkLogsStorage
            .writeLog(
                log = error.localizedMessage
                    ?: message,
                logType = "Local",
                comment = "AddCard: cardRegistration",
                errorText = message
            )
        (presenter.outer.viewState as AddCardView).showEmptyProgress(false)
        (presenter.outer.viewState as AddCardView).showEmptyError(true, message)
    }
}
