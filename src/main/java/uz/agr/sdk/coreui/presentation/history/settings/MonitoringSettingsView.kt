/*
 * Declares the commands for monitoring settings: a monitoring toggle, the selected card as text, a
 * horizontal progress bar, and a filter form showing the from and to dates as preformatted
 * strings.
 */
package uz.agr.sdk.coreui.presentation.history.settings

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import java.util.Date

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface MonitoringSettingsView: MvpView {

    fun checkMonitoring(checked: Boolean)

    fun showSelectedCard(text: String)
    fun showHorizontalProgressBar(show: Boolean)

    fun showFilterForm(show: Boolean)

    /**
     * One-shot, so the picker is not reopened when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDatePickerDialog(beginDate: Date, endDate: Date, selectEndTab: Boolean)

    fun showFromDate(date: String)
    fun showToDate(date: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
