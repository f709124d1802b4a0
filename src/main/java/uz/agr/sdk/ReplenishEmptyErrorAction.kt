package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter.ReplenishBalanceLoadAction

internal class ReplenishEmptyErrorAction(
    private val parent: ReplenishBalanceLoadAction,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The error is reported through the empty-state view, with the message passed along.
        parent.presenter.viewState.showEmptyError(isShow = true, message = message)
    }
}
