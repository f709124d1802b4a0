/*
 * Called with a service title, it tells the ReplenishBalancePresenter's view to show the empty
 * error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ShowEmptyErrorFunction(
    private val owner: ReplenishBalancePresenter
) : Function1<String, Unit> {

    override fun invoke(serviceTitle: String) {
        owner.viewState.showEmptyError(true, serviceTitle)
    }
}
