/*
 * Card click callback. The presenter is fetched through presenterProvider on every click rather
 * than held, and the list position is ignored.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.history.SelectCardPresenter

// Publishes the chosen card and closes the selection screen.
class SelectCardAction(private val presenterProvider: () -> SelectCardPresenter) : Function2<CardInfo, Int, Unit> {
    override fun invoke(cardInfo: CardInfo, position: Int) {
        val presenter = presenterProvider()
        presenter.selectCardController.cardRelay.accept(cardInfo)
        presenter.flowRouter.exit()
    }
}
