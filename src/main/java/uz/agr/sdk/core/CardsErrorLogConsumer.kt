package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import timber.log.Timber
import uz.agr.sdk.core.entity.synxron.UserCards

/**
 * Logs the sync server's reply to a card pushed by CardInteractor.syncCards.
 */
class CardsErrorLogConsumer private constructor() : Consumer<UserCards> {

    override fun accept(userCards: UserCards) {
        Timber.e("Card synchronised, user ${userCards.id}")
    }

    companion object {
        @JvmField
        val instance = CardsErrorLogConsumer()
    }
}
