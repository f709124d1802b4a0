package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardResponse
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

/**
 * A transfer from a typed card was prepared: the SMS code confirms it, as for a saved card paid
 * by id.
 */
class P2PAnotherCardConsumer(private val presenter: P2PInfoPresenter) :
    Consumer<P2PWithAnotherCardResponse> {
    override fun accept(response: P2PWithAnotherCardResponse) {
        presenter.router.newChain(
            P2PConfirmScreen(
                response.bankTransactionId,
                response.phoneNumber,
                response.timeOut
            )
        )
    }
}
