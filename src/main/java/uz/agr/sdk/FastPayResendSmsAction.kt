/*
 * Error callback for resending the confirmation SMS: it logs the error under the onClickResendSms
 * location, then shows it as a plain message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayResendSmsAction(private val resendHandler: FastPayBalanceConfirmPresenter) :
    (String) -> Unit {

    override fun invoke(error: String) {
        resendHandler.sdkLogsStorage.writeLog(error, "Server", "FastPayBalanceConfirm: onClickResendSms", "")
        resendHandler.viewState.showMessage(error)
    }
}
