/*
 * Declares the single command that renders one History entry. Moxy replays its latest call when
 * the details view reattaches.
 */
package uz.agr.sdk.coreui.presentation.history.details

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.history.History

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface HistoryDetailsView : MvpView {

    fun showHistoryDetails(data: History)
}
