package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.synxron.UserCards
import uz.agr.sdk.core.model.interactor.CardInteractor

/**
 * The sync server took the newly confirmed card, so its id leaves the list of ids still waiting to
 * be pushed; the others stay (the counterpart of CardListIdUpdater).
 */
internal class PendingCardIdRemover(private val interactor: CardInteractor, private val cardId: String) : Consumer<UserCards> {

    override fun accept(userCards: UserCards) {
        interactor.cardListData.carListId = interactor.cardListData.carListId?.filter { it != cardId }?.toMutableList()
    }
}
