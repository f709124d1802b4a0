package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.SelectedCard
import uz.agr.sdk.ui.card.select.SelectCardFragment

// Hands the chosen card, with its row position, to the screen that opened the picker and closes it.
class SelectCardPositionAction(private val fragment: SelectCardFragment) : Function2<CardInfo, Int, Unit> {
    override fun invoke(cardInfo: CardInfo, position: Int) {
        val presenter = fragment.presenter
        presenter.selectCardController.select(SelectedCard(cardInfo, position))
        presenter.router.exit()
    }
}
