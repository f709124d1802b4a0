/*
 * Message callback that shows the replenish screen's empty-state error with the given message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

class ReplenishBalanceEmptyErrorAction(
    private val owner: ReplenishBalancePresenter
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        owner.viewState.showEmptyError(true, message)
    }

}
