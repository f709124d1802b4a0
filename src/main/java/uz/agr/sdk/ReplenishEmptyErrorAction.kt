/*
 * Error callback that shows the given message as the ReplenishBalancePresenter view's empty-state
 * error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishEmptyErrorAction(
    private val parent: ReplenishBalancePresenter,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        parent.viewState.showEmptyError(true, message)
    }
}
