/*
 * When a recipient is picked, leaves the list screen through the router, then pushes the chosen
 * receiver into the controller's relay.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.ui.p2p.recipients.P2PRecipientsListFragment

internal class P2PRecipientSelectHandler(
    private val owner: P2PRecipientsListFragment
) : (P2PReceiver) -> Unit {
    override fun invoke(it: P2PReceiver) = with(owner.presenter) {
        router.exit()
        p2pReceiverController.relay.accept(it)
    }
}
