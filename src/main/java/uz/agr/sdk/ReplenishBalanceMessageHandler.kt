/*
 * Forwards each message unchanged to showMessage on the replenish balance presenter's view state.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishBalanceMessageHandler(
    private val presenter: ReplenishBalancePresenter
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }
}
