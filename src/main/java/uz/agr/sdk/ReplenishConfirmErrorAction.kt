/*
 * Shows an error message on the replenish confirm screen's view; unlike the fast-pay error
 * actions, it logs nothing.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.confirm.ReplenishBalanceConfirmPresenter

class ReplenishConfirmErrorAction(private val replenishErrorHandler: ReplenishBalanceConfirmPresenter) :
    (String) -> Unit {

    override fun invoke(message: String) {
        replenishErrorHandler.viewState.showMessage(message)
    }
}
