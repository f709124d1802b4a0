/*
 * Error callback for add-card registration: it logs the failure, then swaps the empty-state
 * progress for an error view showing the given message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.add.AddCardPresenter.CardRegistrationErrorHandler

class AddCardRegistrationErrorAction(
    private val presenter: CardRegistrationErrorHandler,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(message: String) {
        // The log records the throwable's localized message, or the shown message when that is
        // null.
        presenter.outer.sdkLogsStorage
            .writeLog(
                errorMessage = error.localizedMessage
                    ?: message,
                occurredAt = "Local",
                screen = "AddCard: cardRegistration",
                shownToUser = message
            )
        presenter.outer.viewState.showEmptyProgress(false)
        presenter.outer.viewState.showEmptyError(true, message)
    }
}
