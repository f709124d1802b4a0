package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo

internal class P2PCardSelectedAction(private val owner: BKMCardsListPresenterOwner) : Function1<CardInfo, Unit> {
    override fun invoke(card: CardInfo) {
        // Dismisses the owner's dialog, if any, before showing the chosen card.
        owner.dialog?.dismiss()
        val presenter = owner.getP2PPresenter()
        val viewState = presenter.viewState
        viewState.showSelectedCard(card.pan, card.id)
        // Passes an empty first argument and requests info for the chosen card id.
        presenter.requestP2PInfo("", card.id)
    }
}
