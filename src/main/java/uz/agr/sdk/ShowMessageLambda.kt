package uz.agr.sdk

/**
 * Sends the message to the view of the consumer's presenter.
 */
class ShowMessageLambda(val presenter: ReplenishBalanceErrorConsumer2) : (String) -> Unit{
    override fun invoke(message: String) {
        presenter.presenter.viewState.showMessage(message)
    }
}
