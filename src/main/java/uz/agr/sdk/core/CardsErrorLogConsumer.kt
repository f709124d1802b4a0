package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import timber.log.Timber
import uz.agr.sdk.core.entity.synxron.UserCards

/**
 * Result of pushing a local card to the sync server during syncCards; only logged.
 */
class CardsErrorLogConsumer : Consumer<UserCards> {

    override fun accept(userCards: UserCards) {
        Timber.e("Cards synced: %s", userCards.cards?.map { it.card_id })
    }

    companion object {
        val instance = CardsErrorLogConsumer()
    }
}
