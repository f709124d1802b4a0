/*
 * Logs a failed card-token P2P transfer as a "Server" entry tagged "P2PInfo: p2pWithCardToken",
 * then shows the given string as a message.
 */
package uz.agr.sdk

class P2PInfoErrorLambda(val presenter: P2PInfoTokenTransferErrorConsumer, val error: Throwable): (String) -> Unit {
    override fun invoke(it: String) {
        presenter.presenter.sdkLogs.writeLog(error.localizedMessage ?: it, "Server", "P2PInfo: p2pWithCardToken", it)
        presenter.presenter.viewState.showMessage(it)
    }
}
