/*
 * Error callback for refreshing card info: it logs the error's localized message, or the given
 * message when that is null, then shows the message as an error.
 */
package uz.agr.sdk

internal class FastPayRefreshErrorHandler(
    val consumer: FastPayErrorConsumer,
    private val error: Throwable) : (String) -> Unit {

    override fun invoke(message: String) {
        consumer.presenter.sdkLogsStorage.writeLog(
            error.localizedMessage
                ?: message, "Local", "FastPayPresenter: refreshCardInfo", message
        )
        consumer.presenter.viewState.showError(true, message)
    }
}
