/*
 * Records each HistoryContainerView call as a command object and forwards it to every attached
 * view. Each method builds its command and hands it to the viewCommands queue. It returns early
 * when no view is attached, and otherwise calls afterApply once the views have run the command.
 * The tag and strategy class passed to each command's super constructor decide how the queue keeps
 * the command for views that attach later.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.history.MonitoringInfo;

/**
 * Moxy view state for HistoryContainerView: each call is queued under its strategy and forwarded
 * to the attached views.
 */
public class HistoryContainerViewState extends MvpViewState<HistoryContainerView> implements HistoryContainerView {

    public class ShowTotalCommand extends ViewCommand<HistoryContainerView> {

        public final long plusAmount;

        public final long minusAmount;

        public ShowTotalCommand(long plusAmount, long minusAmount) {
            // With the tag showTotal and AddToEndSingleStrategy, a view that attaches later gets
            // only the latest totals.
            super("showTotal", AddToEndSingleStrategy.class);
            this.plusAmount = plusAmount;
            this.minusAmount = minusAmount;
        }

        @Override
        public void apply(HistoryContainerView mvpView) {
            mvpView.showTotal(this.plusAmount, this.minusAmount);
        }
    }

    public class ShowMonitoringCommand extends ViewCommand<HistoryContainerView> {

        public final MonitoringInfo info;

        public ShowMonitoringCommand(MonitoringInfo info) {
            super("showMonitoring", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(HistoryContainerView mvpView) {
            mvpView.showMonitoring(this.info);
        }
    }

    @Override
    public void showTotal(long plusAmount, long minusAmount) {
        ShowTotalCommand command = new ShowTotalCommand(plusAmount, minusAmount);
        viewCommands.beforeApply(command);
        // beforeApply has already queued the command, so with no view attached it is kept for the
        // next attach rather than lost.
        if (hasNotView()) {
            return;
        }
        for (HistoryContainerView view : views) {
            view.showTotal(plusAmount, minusAmount);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMonitoring(MonitoringInfo info) {
        ShowMonitoringCommand command = new ShowMonitoringCommand(info);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (HistoryContainerView view : views) {
            view.showMonitoring(info);
        }
        viewCommands.afterApply(command);
    }
}
