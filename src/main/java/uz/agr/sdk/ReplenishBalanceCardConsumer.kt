package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

/**
 * Token of a card bound to this phone number was found: the vendor is paid with it.
 */
class ReplenishBalanceCardConsumer(
    private val presenter: ReplenishBalancePresenter,
    private val card: CardInfo
) : Consumer<String> {

    override fun accept(token: String) {
        presenter.payWithCardToken(card.id, token)
    }
}
