package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenResponse
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

/**
 * A transfer by card token needs no SMS code: it is done when the server answers, so the flow
 * goes straight to the success screen.
 */
class CardTokenSuccessConsumer(private val presenter: P2PInfoPresenter) :
    Consumer<P2PWithCardTokenResponse> {
    override fun accept(response: P2PWithCardTokenResponse) {
        presenter.router.newRootChain(P2PConfirmSuccessScreen)
    }
}
