/*
 * Passes each message string it receives straight to the P2P confirm view's showMessage.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenter

internal class P2PConfirmMessageLambda(private val presenter: P2PConfirmPresenter): Function1<String, Unit> {
    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }

}
