/*
 * Passes card selection events between screens through two PublishRelays. Callers push with select
 * or selectNewCard, and subscribers observe selectState or the selectNewCard stream.
 */
package uz.agr.sdk.coreui.presentation.card.select

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import uz.agr.sdk.core.entity.card.SelectedCard

class SelectCardController {
    /**
     * A PublishRelay keeps no value, so only subscribers present at accept time see a selection.
     */
    private val selectCardRelay = PublishRelay.create<SelectedCard>()
    private val selectNewCardRelay = PublishRelay.create<Boolean>()

    val selectNewCard: Observable<Boolean> = selectNewCardRelay
    val selectState: Observable<SelectedCard> = selectCardRelay

    fun select(cardInfo: SelectedCard) {
        selectCardRelay.accept(cardInfo)
    }

    fun selectNewCard(){
        // The value is always true; the emission itself is the signal.
        selectNewCardRelay.accept(true)
    }
}
