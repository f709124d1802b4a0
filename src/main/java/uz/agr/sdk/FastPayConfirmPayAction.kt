/*
 * Error callback for the fast-pay confirm step. It logs the server error text with the "Server"
 * tag and the onClickPayConfirm location through the presenter's sdkLogsStorage, then shows the
 * text as a payment error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayConfirmPayAction(private val presenterHandler: FastPayBalanceConfirmPresenter) :
    (String) -> Unit {

    override fun invoke(error: String) {
        presenterHandler.sdkLogsStorage.writeLog(
            error,
            "Server",
            "FastPayBalanceConfirm: onClickPayConfirm",
            ""
        )
        presenterHandler.viewState.showPaymentError(error)
    }
}
