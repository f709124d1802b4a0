/*
 * Forwards a message string to the P2P confirm presenter's view for display.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenter

class P2PConfirmMessageLambda2(
    private val presenter: P2PConfirmPresenter
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }
}
