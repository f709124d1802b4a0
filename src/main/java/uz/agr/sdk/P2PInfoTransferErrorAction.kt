package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenterOwner

class P2PInfoTransferErrorAction(
    private val owner: P2PInfoPresenterOwner,
    private val error: Throwable
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The message is the log's error code, and also its text when the error has no localized
        // message. The log is written before the message is shown.
        owner.presenter.sdkLogsStorage.writeLog(
            log = error.localizedMessage ?: message,
            priority = "Server",
            tag = "P2PInfo: onClickTransfer",
            errorCode = message
        )

        (owner.presenter.viewState as CardSelectionView).showMessage(message)
    }

}
