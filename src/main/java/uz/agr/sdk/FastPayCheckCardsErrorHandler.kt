/*
 * When the card check fails, logs a local error with the throwable's localized message, or the
 * shown text if that is null. Then shows the text as an error.
 */
package uz.agr.sdk

internal class FastPayCheckCardsErrorHandler(
    private val owner: FastPayCheckCardsErrorConsumer,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.presenter.sdkLogsStorage.writeLog(
            errorMessage = error.localizedMessage ?: it,
            occurredAt = "Local",
            screen = "FastPayPresenter: checkCardsList",
            shownToUser = it
        )
        owner.presenter.viewState.showError(true, it)
    }
}
