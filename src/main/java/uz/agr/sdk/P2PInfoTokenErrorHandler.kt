package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class P2PInfoTokenErrorHandler(
    private val presenter: P2PInfoPresenter.OnCreateP2PInfoToken,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter.parent) {
        // Shown before logging; the log entry uses the FastPayPresenter screen label, not P2PInfo.
        viewState.showMessage(it)
        logsStorage.writeLog(
            errorMessage = error.localizedMessage ?: it,
            occurredAt = "Server",
            screen = "FastPayPresenter: vendorPay getToken",
            shownToUser = it
        )
    }
}
