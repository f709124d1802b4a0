package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishMessageAction(val owner: ReplenishBalancePresenter): Function1<String, Unit> {
    override fun invoke(message: String) {
        // The view state must implement VendorsView, or this cast throws ClassCastException.
        val viewState = owner.viewState as VendorsView
        viewState.showMessage(message)
    }
}
