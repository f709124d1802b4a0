/*
 * Moxy view state for HistoryDetailsView. showHistoryDetails packs the history entry and string
 * into a ShowHistoryDetailsCommand, queues it with viewCommands, and forwards both values to every
 * attached view. The queued command's apply repeats the call for views that attach later.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import uz.agr.sdk.core.entity.history.History;

public class HistoryDetailsViewState extends MvpViewState<HistoryDetailsView> implements HistoryDetailsView {

    @Override
    public void showHistoryDetails(History history, String details) {
        ShowHistoryDetailsCommand command = new ShowHistoryDetailsCommand(history, details);
        // AddToEndSingleStrategy drops any earlier showHistoryDetails command, so only the most
        // recent entry and string pair is replayed.
        viewCommands.beforeApply(command);

        // With no attached view, the command stays queued and is delivered on attach.
        if (hasNotView()) {
            return;
        }

        for (HistoryDetailsView view : views) {
            view.showHistoryDetails(history, details);
        }

        viewCommands.afterApply(command);
    }

    public class ShowHistoryDetailsCommand extends ViewCommand<HistoryDetailsView> {
        public final History history;
        public final String details;

        public ShowHistoryDetailsCommand(History history, String details) {
            // The two values are stored by reference and passed back in the same order in apply.
            super("showHistoryDetails", AddToEndSingleStrategy.class);
            this.history = history;
            this.details = details;
        }

        @Override
        public void apply(HistoryDetailsView view) {
            view.showHistoryDetails(history, details);
        }
    }
}
