/*
 * Handles a delete request from the cards list by remembering the card in the presenter and asking
 * the view to confirm, showing the formatted card number.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.formattedCardNumber
import uz.agr.sdk.ui.card.CardsListFragment

class CardsListDeleteAction(private val cardsListHost: CardsListFragment) :
    (CardInfo, Int) -> Unit {

    override fun invoke(card: CardInfo, position: Int) {
        cardsListHost.presenter.run {
            // The card is stored before the dialog opens; nothing is deleted here.
            selectedCard = card
            viewState.showDeleteCardConfirmDialog(card.pan.formattedCardNumber())
        }
    }
}
