package uz.agr.sdk

import kotlin.jvm.functions.Function1
import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenterCallback

internal class P2PConfirmMessageLambda(private val owner: P2PConfirmPresenterCallback): Function1<String, Unit> {
    /**
     * Passes the message unchanged to the view as a plain message.
     */
    override fun invoke(message: String) {
        owner.presenter.viewState.showMessage(message)
    }

}
