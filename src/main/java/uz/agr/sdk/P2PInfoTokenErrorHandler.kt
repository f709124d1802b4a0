/*
 * Shows the message first, then logs a server error. The log falls back to the shown text when the
 * throwable's localized message is null.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class P2PInfoTokenErrorHandler(
    private val presenter: P2PInfoPresenter,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter) {
        viewState.showMessage(it)
        sdkLogs.writeLog(
            error.localizedMessage ?: it,
            "Server",
            "FastPayPresenter: vendorPay getToken",
            it
        )
    }
}
