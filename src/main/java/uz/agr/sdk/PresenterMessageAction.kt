/*
 * Forwards a message to the view of the presenter held by the given ReplenishBalanceErrorConsumer.
 */
package uz.agr.sdk

internal class PresenterMessageAction(private val presenterHolder: ReplenishBalanceErrorConsumer<*>) :
    (String) -> Unit {

    override fun invoke(message: String) {
        presenterHolder.presenter.viewState.showMessage(message)
    }
}
