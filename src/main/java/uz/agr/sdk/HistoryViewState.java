/*
 * Moxy view state for the history screen, built the same way for every HistoryView method. The
 * call becomes a command, the command is queued under its strategy and delivered to each attached
 * view, and it is then handed back to the queue for pruning. All commands except showMessage use
 * AddToEndSingleStrategy, so the queue holds at most the latest call per tag and replays those to
 * a view that attaches later. Messages are delivered once and then discarded.
 */
package uz.agr.sdk;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.history.History;

public class HistoryViewState extends MvpViewState<HistoryView> implements HistoryView {

    @Override
    public void showPageProgress(boolean show) {
        HistoryViewState.ShowPageProgressCommand command = new HistoryViewState.ShowPageProgressCommand(show);
        // Queued first, so a call made with no view attached is kept and replayed on attach.
        this.viewCommands.beforeApply(command);
        // Views are called only when at least one is attached; otherwise afterApply is skipped as
        // well.
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showPageProgress(show);
            }

            // Under AddToEndSingleStrategy, afterApply leaves the command queued, which lets the
            // page progress state survive a reattach.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyError(boolean show, String error) {
        // The error state has its own tag, separate from empty progress and empty view, so replay
        // can restore, for example, the error hidden and the progress shown together. A null error
        // is stored and replayed as given.
        HistoryViewState.ShowEmptyErrorCommand command = new HistoryViewState.ShowEmptyErrorCommand(show, error);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showEmptyError(show, error);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyNoCardsView(boolean show) {
        // The tag showEmptyNoCardsView differs from ShowEmptyViewCommand's, so the no-cards state
        // and the general empty state are replaced separately.
        HistoryViewState.ShowEmptyNoCardsCommand command = new HistoryViewState.ShowEmptyNoCardsCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showEmptyNoCardsView(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyProgress(boolean show) {
        HistoryViewState.ShowEmptyProgressCommand command = new HistoryViewState.ShowEmptyProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showEmptyProgress(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // Calling showEmptyView(true) and later showEmptyView(false) leaves only the false command
        // in the queue.
        HistoryViewState.ShowEmptyViewCommand command = new HistoryViewState.ShowEmptyViewCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showEmptyView(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessage(String message) {
        // A message sent with no view attached waits in the queue and is shown once on the next
        // attach.
        HistoryViewState.ShowMessageCommand command = new HistoryViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showMessage(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showHistory(boolean show, List<History> history) {
        // The command keeps the caller's List reference without copying, so replay hands the same
        // List object back, including any changes made to it after this call.
        HistoryViewState.ShowHistoryCommand command = new HistoryViewState.ShowHistoryCommand(show, history);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showHistory(show, history);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showRefreshProgress(boolean show) {
        // Refresh progress and page progress use separate tags, so showRefreshProgress(true)
        // followed by showPageProgress(false) leaves both commands queued for replay.
        HistoryViewState.ShowRefreshProgressCommand command = new HistoryViewState.ShowRefreshProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                HistoryView obj = (HistoryView) iterator.next();
                obj.showRefreshProgress(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replay record for showPageProgress; apply passes the stored flag to the view.
     */
    public class ShowPageProgressCommand extends ViewCommand<HistoryView> {

        public final boolean visible;

        public ShowPageProgressCommand(boolean visible) {
            super("showPageProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showPageProgress(this.visible);
        }
    }

    public class ShowEmptyErrorCommand extends ViewCommand<HistoryView> {

        public final boolean visible;

        public final String message;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showEmptyError(this.visible, this.message);
        }
    }

    public class ShowEmptyNoCardsCommand extends ViewCommand<HistoryView> {

        public final boolean visible;

        public ShowEmptyNoCardsCommand(boolean visible) {
            super("showEmptyNoCardsView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showEmptyNoCardsView(this.visible);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<HistoryView> {

        public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showEmptyProgress(this.visible);
        }
    }

    public class ShowEmptyViewCommand extends ViewCommand<HistoryView> {
        public final boolean visible;

        public ShowEmptyViewCommand(boolean visible) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showEmptyView(this.visible);
        }
    }

    public class ShowMessageCommand extends ViewCommand<HistoryView> {

        public final String message;

        public ShowMessageCommand(String message) {
            // The queue drops this command right after delivering it, so a reattached view does
            // not see an old message.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showMessage(this.message);
        }
    }

    /**
     * Replay record for showHistory; apply passes the flag and the stored list back to the view.
     */
    public class ShowHistoryCommand extends ViewCommand<HistoryView> {

        public final boolean visible;

        public final List<History> history;

        public ShowHistoryCommand(boolean visible, List<History> history) {
            // AddToEndSingleStrategy matches on the tag showHistoryList, not on the method name,
            // so each new showHistory call replaces the previous one in the queue.
            super("showHistoryList", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.history = history;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showHistory(this.visible, this.history);
        }
    }

    public class ShowRefreshProgressCommand extends ViewCommand<HistoryView> {

        public final boolean visible;
        public ShowRefreshProgressCommand(boolean visible) {
            super("showRefreshProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HistoryView obj) {
            obj.showRefreshProgress(this.visible);
        }
    }
}
