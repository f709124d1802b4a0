/*
 * Error callback that shows the message through the wrapped consumer's presenter view.
 */
package uz.agr.sdk

internal class ShowMessageLambda(val presenter: ReplenishCardTokenErrorConsumer<*>) : (String) -> Unit{
    override fun invoke(message: String) {
        presenter.presenter.viewState.showMessage(message)
    }
}
