package uz.agr.sdk

internal class P2PCardInfoErrorAction(
    private val holder: ErrorConsumer,
    private val error: Throwable,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The log takes the throwable's localized message, falling back to the shown message,
        // which also fills transactionId.
        holder.presenter.sdkLogsStorage.writeLog(
            request = error.localizedMessage ?: message,
            type = "Server",
            method = "P2PInfo: loadCardInfo",
            transactionId = message
        )
        holder.presenter.viewState.showMessage(message)
    }
}
