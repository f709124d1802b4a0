package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayResendSmsAction(private val resendHandler: FastPayBalanceConfirmPresenter.ResendSmsErrorHandler) :
    (String) -> Unit {

    override fun invoke(error: String) {
        // Logs under the onClickResendSms tag, then shows the error as a plain message.
        resendHandler.presenter.logsStorage.writeLog(error, "Server", "FastPayBalanceConfirm: onClickResendSms", "")
        resendHandler.presenter.viewState.showMessage(error)
    }
}
