/*
 * Shows message s on the empty-state error view of the parent consumer's presenter.
 */
package uz.agr.sdk

class ShowEmptyErrorAction(private val parent: P2PErrorConsumer) : Function1<String, Unit> {
    override fun invoke(s: String) {
        parent.presenter.viewState.showEmptyError(true, s)
    }
}
