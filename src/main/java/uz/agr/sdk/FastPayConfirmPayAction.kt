package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayConfirmPayAction(private val presenterHandler: FastPayBalanceConfirmPresenter.PayConfirmErrorHandler) :
    (String) -> Unit {

    /**
     * Records the server error in the log first, then shows it as a payment error rather than a
     * plain message.
     */
    override fun invoke(error: String) {
        presenterHandler.presenter.logsStorage.writeLog(
            error,
            "Server",
            "FastPayBalanceConfirm: onClickPayConfirm",
            ""
        )
        presenterHandler.presenter.viewState.showPaymentError(error)
    }
}
