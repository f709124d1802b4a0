/*
 * Shows each error message unchanged through the replenish balance presenter's view state.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishBalanceErrorHandler(
    private val presenter: ReplenishBalancePresenter
) : (String) -> Unit {
    override fun invoke(it: String) {
        presenter.viewState.showMessage(it)
    }
}
