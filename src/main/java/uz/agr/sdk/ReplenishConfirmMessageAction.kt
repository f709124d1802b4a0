/*
 * Passes a message unchanged to the replenish confirm presenter's view, the same way
 * ReplenishConfirmErrorAction does.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.confirm.ReplenishBalanceConfirmPresenter

class ReplenishConfirmMessageAction(private val replenishConfirmHandler: ReplenishBalanceConfirmPresenter) :
    (String) -> Unit {

    override fun invoke(message: String) {
        replenishConfirmHandler.viewState.showMessage(message)
    }
}
