package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ShowEmptyErrorFunction(
    private val owner: ReplenishBalancePresenter
) : Function1<String, Unit> {

    /**
     * Assumes the presenter's view is a VendorsView; any other view throws ClassCastException.
     */
    override fun invoke(serviceTitle: String) {
        (owner.viewState as VendorsView).showEmptyError(true, serviceTitle)
    }
}
