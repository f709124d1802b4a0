/*
 * Holds the history filter in a BehaviorRelay, starting with an empty list and a range from the
 * previous month's beginning to today's end, exposed as Observable.
 */
package uz.agr.sdk

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import uz.agr.sdk.coreui.extension.currentDayEndTime
import uz.agr.sdk.coreui.extension.getPreviousMonthBeginTime

class HistoryFilterStore constructor() {
    val stateRelay: BehaviorRelay<CardHistoryFilter> = BehaviorRelay.createDefault(
            CardHistoryFilter(
                    emptyList(), getPreviousMonthBeginTime(), currentDayEndTime()
            )
    )

    val state: Observable<CardHistoryFilter> = stateRelay
}
