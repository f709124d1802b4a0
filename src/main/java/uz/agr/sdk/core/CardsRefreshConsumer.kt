package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.synxron.UserCards
import uz.agr.sdk.core.model.interactor.CardInteractor

/**
 * The sync server took the newly confirmed card, so the list of ids still waiting to be pushed is
 * dropped (the counterpart of CardListIdUpdater).
 */
internal class CardsRefreshConsumer(private val interactor: CardInteractor) : Consumer<UserCards> {

    override fun accept(userCards: UserCards) {
        interactor.cardListData.carListId = null
    }
}
