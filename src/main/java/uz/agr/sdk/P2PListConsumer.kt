/*
 * Receives the P2P card list. With two or more cards it shows either the list or the select-card
 * prompt, as showList says; with fewer it does nothing.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.p2p.P2PPresenter

class P2PListConsumer(private val presenter: P2PPresenter, private val showList: Boolean?) : Consumer<List<CardInfo>> {
    override fun accept(list: List<CardInfo>) {
        if (list.size > 1) {
            if (showList!!) {
                presenter.viewState.showCards(list)
            } else {
                presenter.viewState.showSelectCard(true)
            }
        }
    }

}
