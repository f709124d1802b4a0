/*
 * An Rx Consumer that turns a CardInfoResponse into a CardInfo and tells the replenish view to
 * show it as the selected card. The card index is the one given at construction.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

class ReplenishCardInfoConsumer<T>(
    private val presenter: ReplenishBalancePresenter,
    private val cardIndex: Int
) : Consumer<CardInfoResponse> {

    override fun accept(it: CardInfoResponse) {
        // Response fields are copied one-to-one in constructor order, and the last CardInfo
        // argument is passed as an empty string.
        presenter.viewState.showSelectedCard(
            CardInfo(
                it.id,
                it.username,
                it.pan,
                it.expiry,
                it.status,
                it.phone,
                it.fullName,
                it.balance,
                ""
            ), cardIndex
        )
    }
}
