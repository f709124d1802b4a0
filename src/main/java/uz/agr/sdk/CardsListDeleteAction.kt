package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.formattedCardNumber

class CardsListDeleteAction(private val cardsListHost: BKMCardsListPresenterOwner) :
    (CardInfo, Int) -> Unit {

    override fun invoke(card: CardInfo, position: Int) {
        cardsListHost.fragment.presenter.run {
            // Set before the dialog is shown, so the presenter holds this card while confirmation
            // is pending.
            selectedCard = card
            viewState.showDeleteCardConfirmDialog(card.pan.formattedCardNumber())
        }
    }
}
