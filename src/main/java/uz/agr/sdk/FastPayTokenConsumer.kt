/*
 * RxJava consumer that takes a card token and asks the fast-pay presenter to pay with it, using
 * the card id captured at construction.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayTokenConsumer(
    private val presenter: FastPayPresenter,
    private val info: CardInfo
) : Consumer<String> {
    override fun accept(t: String?) {
        // A null token throws here because of !!.
        presenter.payWithCardToken(
            cardId = info.id,
            token = t!!
        )
    }

}
