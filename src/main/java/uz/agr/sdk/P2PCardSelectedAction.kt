/*
 * When a card is chosen, dismisses the selection dialog if there is one, shows the card's PAN and
 * requests P2P info for the card id.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.ui.p2p.P2PFragment

internal class P2PCardSelectedAction(private val owner: P2PFragment) : Function1<CardInfo, Unit> {
    override fun invoke(card: CardInfo) {
        owner.cardSelectDialog?.dismiss()
        val presenter = owner.presenter
        presenter.viewState.showCardPan(card.pan, card.id)
        presenter.requestP2PInfo("", card.id)
    }
}
