/*
 * Given a trace id, logs the captured error under "cardConfirm", using the id in place of any null
 * message, and shows the view a message built from the error and the id.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.confirm.CardConfirmPresenterCallback

class CardConfirmErrorLambda(val parent: CardConfirmPresenterCallback, val error: Throwable): (String) -> Unit {
    override fun invoke(traceId: String) {
        parent.presenter.sdkLogsStorage.writeLog(error.localizedMessage ?: traceId, error.message ?: traceId, "cardConfirm", traceId)
        parent.presenter.viewState.showMessage(error.localizedMessage + error.message + traceId)
    }
}
