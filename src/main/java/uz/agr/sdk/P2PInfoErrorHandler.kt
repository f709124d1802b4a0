/*
 * Server-error callback that logs the throwable's localized message, or the given text when that
 * is null, then shows the text as a message.
 */
package uz.agr.sdk

internal class P2PInfoErrorHandler(
    val consumer: P2PInfoErrorConsumer,
    private val error: Throwable) : (String) -> Unit {

    override fun invoke(message: String) {
        consumer.presenter.sdkLogs.writeLog(
            error.localizedMessage
                ?: message, "Server", "P2PInfo: p2pWithAnotherCard", message
        )
        consumer.presenter.viewState.showMessage(message)
    }
}
