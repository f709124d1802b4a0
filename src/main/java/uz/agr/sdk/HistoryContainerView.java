package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.history.MonitoringInfo;

/**
 * View of the history tabs: the incoming and outgoing totals, and the SMS-monitoring status.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface HistoryContainerView extends MvpView {

    void showTotal(long plusAmount, long minusAmount);

    /**
     * Runs once: a status that opens the settings screen must not open it again when the view is
     * recreated on return.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMonitoring(MonitoringInfo info);
}
