package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

class FastPayBalanceConfirmMessageAction(val owner: FastPayBalanceConfirmPresenter.FastPayBalanceConfirmLoadCallback): (String) -> Unit {
    override fun invoke(message: String) {
        // Server messages are logged under the addToFavorite tag before being shown.
        owner.presenter.logsStorage.writeLog(message, "Server", "FastPayBalanceConfirm: addToFavorite", "")
        owner.presenter.viewState.showMessage(message)
    }
}
