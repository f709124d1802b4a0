package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class P2PInfoLoadErrorHandler(
    private val presenter: P2PInfoPresenter.OnCreateP2PInfoLoad,
    private val error: Throwable
) : (String) -> Unit {
    override fun invoke(it: String) = with(presenter.parent) {
        // Logs the error's message, or the shown text if absent, then shows the empty-error state.
        logsStorage.writeLog(
            errorMessage = error.localizedMessage ?: it,
            occurredAt = "Server",
            screen = "P2PInfo: loadCardsList",
            shownToUser = it
        )
        viewState.showEmptyError(true, it)
    }
}
