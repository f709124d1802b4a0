/*
 * Declares the commands for a history list. It has separate progress indicators for the first
 * load, refresh and the page, plus empty, error and list states, each replayed in its latest form.
 */
package uz.agr.sdk.coreui.presentation.history

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.history.History

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface HistoryListView: MvpView{

    fun showEmptyProgress(show: Boolean)
    fun showEmptyNoCardsView(show: Boolean)
    fun showEmptyError(show: Boolean, message: String)
    
    fun showRefreshProgress(show: Boolean)

    /**
     * Delivered once and not replayed when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun showPageProgress(show: Boolean)

    fun showHistoryList(show: Boolean, historyList: List<History>)

    fun showEmptyView(show: Boolean)
}
