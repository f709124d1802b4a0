/*
 * Logs a saved-card load failure under "Server" and then shows the message. The log's first field
 * prefers the throwable's localized message over the given one.
 */
package uz.agr.sdk

class SavedPaymentLoadErrorLambda(
    private val holder: VendorPayErrorConsumer,
    private val throwable: Throwable
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        holder.presenter.sdkLogs.writeLog(
            throwable.localizedMessage ?: message,
            "Server",
            "SavedPayment: loadCardInfo",
            message
        )
        holder.presenter.viewState.showMessage(message)
    }
}
