/*
 * Error callback that shows the given message through the replenish presenter's view state.
 */
package uz.agr.sdk

class MessageDisplayCallback(
    private val presenter: ReplenishErrorConsumer<*>
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.presenter.viewState.showMessage(message)
    }
}
