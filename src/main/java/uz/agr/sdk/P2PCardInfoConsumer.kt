/*
 * Receives a card-info result for P2PInfoPresenter, rebuilds it as a CardInfo and hands it to the
 * view with the given position. The cardHash comes from the presenter's cards list when a card
 * with the same id is present, and is empty otherwise.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

internal class P2PCardInfoConsumer<T>(
    private val presenter: P2PInfoPresenter,
    private val position: Int,
) : Consumer<T> {

    override fun accept(result: T) {
        // Throws ClassCastException if anything other than a CardInfoResponse arrives; after the
        // cast, smart casting lets result be used as that type.
        result as CardInfoResponse
        val viewState = presenter.viewState
        // If the list holds duplicate ids, the first match supplies the cardHash.
        val card = presenter.cards.find { it.id == result.id }
        if (card != null) {
            viewState.showSelectedCard(
                CardInfo(
                    result.id,
                    result.username,
                    result.pan,
                    result.expiry,
                    result.status,
                    result.phone,
                    result.fullName,
                    result.balance,
                    card.cardHash
                ), position
            )
        } else {
            viewState.showSelectedCard(
                CardInfo(
                    result.id,
                    result.username,
                    result.pan,
                    result.expiry,
                    result.status,
                    result.phone,
                    result.fullName,
                    result.balance,
                    ""
                ), position
            )
        }
    }
}
