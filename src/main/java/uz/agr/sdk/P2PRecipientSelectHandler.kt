package uz.agr.sdk

import uz.agr.sdk.core.entity.p2p.P2PReceiver

internal class P2PRecipientSelectHandler(
    private val owner: OnOpenP2PRecipientsList
) : (P2PReceiver) -> Unit {
    override fun invoke(it: P2PReceiver) = with(owner.parent.recipientsPresenter()) {
        // Leaves the list screen first, then hands the chosen receiver back.
        router.exit()
        p2pReceiverController.resultConsumer.accept(it)
    }
}
