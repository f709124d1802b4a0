/*
 * Consumer that rebuilds the stored card id list by copying any existing ids and appending the
 * given card's id.
 */
package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.model.interactor.CardInteractor

internal class CardListIdUpdater(
    private val saveCardFunction: CardInteractor.SaveCardFunction,
    private val cardInfo: CardInfo) : Consumer<Any> {

    override fun accept(error: Any) {
        // On error, the card's id is appended to the stored id list
        val newList = mutableListOf<String>()
        // When the stored list is null, the new list holds only this card's id.
        saveCardFunction.interactor.cardListData.carListId?.run {
            newList.addAll(this)
        }
        // No duplicate check is made, so an id already present is appended again.
        newList.add(cardInfo.id)
        saveCardFunction.interactor.cardListData.carListId = newList
    }
}
