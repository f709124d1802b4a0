package uz.agr.sdk

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

internal class ReplenishBalanceMessageHandler(
    private val presenter: ReplenishBalancePresenter.OnCreateReplenishBalanceMessage
) : (String) -> Unit {
    /**
     * Forwards the message unchanged to the view, with no logging.
     */
    override fun invoke(message: String) {
        presenter.parent.viewState.showMessage(message)
    }
}
