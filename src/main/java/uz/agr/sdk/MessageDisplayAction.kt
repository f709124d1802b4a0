/*
 * Error callback that shows the given message through the history presenter's view state.
 */
package uz.agr.sdk

class MessageDisplayAction(
    private val presenter: HistoryErrorConsumer<*>
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.presenter.viewState.showMessage(message)
    }
}
