/*
 * Message callback for a failed P2P transfer that writes a server log entry for the error and then
 * shows the message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoTransferErrorAction(
    private val presenter: P2PInfoPresenter,
    private val error: Throwable
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        presenter.sdkLogs.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "P2PInfo: onClickTransfer",
            message
        )

        presenter.viewState.showMessage(message)
    }

}
