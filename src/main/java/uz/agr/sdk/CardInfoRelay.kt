package uz.agr.sdk

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import uz.agr.sdk.core.entity.card.CardInfo

/**
 * "A card was added" events of one cards flow: the confirm screen publishes the confirmed card, the
 * card list reloads on it.
 */
class CardInfoRelay {
    val cardRelay: Relay<CardInfo> = PublishRelay.create()
    val cardStream: Observable<CardInfo> = cardRelay
}
