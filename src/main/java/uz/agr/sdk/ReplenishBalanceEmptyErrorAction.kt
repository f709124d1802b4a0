package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenterOwner

class ReplenishBalanceEmptyErrorAction(
    private val owner: ReplenishBalancePresenterOwner
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        (owner.presenter.viewState as VendorsView).showEmptyError(true, message)
    }

}
