/*
 * Error callback for P2P info: logs a server error for p2pWithCardId, using s when the throwable
 * has no message, then shows s to the user.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoErrorAction(private val presenter: P2PInfoPresenter, private val error: Throwable) : Function1<String, Unit> {
    override fun invoke(s: String) {
        presenter.sdkLogs.writeLog(
            error.localizedMessage ?: s,
            "Server",
            "P2PInfo: p2pWithCardId",
            s
        )
        presenter.viewState.showMessage(s)
    }
}
