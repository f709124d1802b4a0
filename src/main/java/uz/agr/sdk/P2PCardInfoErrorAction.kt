/*
 * Error callback for the card-info load: it logs the throwable's message, or the given text, then
 * shows the message through ErrorConsumer's presenter.
 */
package uz.agr.sdk

internal class P2PCardInfoErrorAction(
    private val holder: ErrorConsumer,
    private val error: Throwable,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        holder.presenter.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "P2PInfo: loadCardInfo",
            message
        )
        holder.presenter.viewState.showMessage(message)
    }
}
