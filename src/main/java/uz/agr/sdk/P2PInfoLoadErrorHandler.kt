/*
 * When the P2P info load fails, logs a server error, using the shown text if the localized message
 * is null. Then shows the text as an empty-state error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class P2PInfoLoadErrorHandler(
    private val presenter: P2PInfoPresenter,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter) {
        sdkLogs.writeLog(
            error.localizedMessage ?: it,
            "Server",
            "P2PInfo: loadCardsList",
            it
        )
        viewState.showEmptyError(true, it)
    }
}
