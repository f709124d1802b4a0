/*
 * Shows a received error message in the empty-state view of the holder's presenter.
 */
package uz.agr.sdk

class BKMCardsListErrorAction(
    private val holder: BKMCardsListErrorConsumer
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        holder.presenter.viewState.showEmptyError(true, message)
    }
}
