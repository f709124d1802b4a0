package uz.agr.sdk

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import uz.agr.sdk.core.entity.card.CardInfo

/**
 * Choice made on the monitoring card picker, read by the settings screen: one card, or "all cards".
 */
class CardSelectionRelays {
    val cardRelay: Relay<CardInfo> = PublishRelay.create()
    val cardStream: Observable<CardInfo> = cardRelay

    val selectAllRelay: Relay<Boolean> = PublishRelay.create()
    val booleanStream: Observable<Boolean> = selectAllRelay
}
