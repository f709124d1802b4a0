/*
 * Defines what a presenter can push to a date-period filter screen: selected card text, from and
 * to dates, a horizontal progress bar, a monitoring check and the filter form. Most calls replay
 * their latest value on reattach.
 */
package uz.agr.sdk;

import java.util.Date;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface DatePeriodView extends MvpView {
    void showSelectedCard(String text);

    void showFromDate(String date);

    void showHorizontalProgressBar(boolean show);

    void checkMonitoring(boolean checked);

    void showFilterForm(boolean show);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    /**
     * Like showMessage, this is run once and not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDatePickerDialog(Date beginDate, Date endDate, boolean selectEndTab);

    void showToDate(String date);
}
