/*
 * Passes a message to the replenish presenter's view state, which shows it.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishMessageAction(val owner: ReplenishBalancePresenter): Function1<String, Unit> {
    override fun invoke(message: String) {
        owner.viewState.showMessage(message)
    }
}
