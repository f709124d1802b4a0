/*
 * Error callback that shows the given message in the P2P screen's empty-state error view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.P2PPresenter

internal class P2PShowErrorAction(
    private val presenter: P2PPresenter
) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.viewState
            .showEmptyError(true, message)
    }
}
