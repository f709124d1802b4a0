package uz.agr.sdk;

import java.util.Date;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Methods without their own annotation replay only their latest call to a newly attached view.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface DatePeriodView extends MvpView {
    void showAmount(String amount);

    void showHint(String hint);

    void setButtonEnabled(boolean enabled);

    void showLoading(boolean loading);

    void showRefresh(boolean refresh);

    /**
     * Shown once and not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    /**
     * One-shot like showMessage, so the period is delivered once rather than on every reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPeriod(Date startDate, Date endDate, boolean showMonth);

    void showTitle(String title);
}
