/*
 * Callback that ignores the string it receives and empties the presenter's cardsList.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.CardsListPresenter

internal class CardsListClearAction(val presenter: CardsListPresenter) : (String) -> Unit {

    override fun invoke(s: String) {
        presenter.cardsList.clear()
    }
}
