/*
 * Message callback for the fast-pay balance confirmation. It first writes the message to the SDK
 * log, tagged "Server" and the add-to-favorite context, then shows it to the user.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayBalanceConfirmMessageAction(val owner: FastPayBalanceConfirmPresenter): (String) -> Unit {
    override fun invoke(message: String) {
        owner.sdkLogsStorage.writeLog(message, "Server", "FastPayBalanceConfirm: addToFavorite", "")
        owner.viewState.showMessage(message)
    }
}
