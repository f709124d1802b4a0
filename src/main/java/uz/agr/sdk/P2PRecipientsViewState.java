/*
 * Moxy view state for P2PRecipientsView. Each method wraps its arguments in a command and hands it
 * to the command queue, then calls the method on every attached view and lets the queue finish.
 * All four commands use AddToEndSingleStrategy, so a newer call with the same tag replaces the
 * older one. A view that attaches later therefore gets only the last recipients list, error,
 * progress and empty-view state.
 */
package uz.agr.sdk;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import uz.agr.sdk.core.entity.p2p.P2PReceiver;

public class P2PRecipientsViewState extends MvpViewState<P2PRecipientsView> implements P2PRecipientsView {

    @Override
    public void showRecipients(List<P2PReceiver> recipients) {
        // The command is queued before the view check, so a call made while no view is attached is
        // still replayed when one attaches.
        P2PRecipientsViewState.ShowRecipientsCommand showRecipientsCommand = this.new ShowRecipientsCommand(recipients);
        viewCommands.beforeApply(showRecipientsCommand);
        // Returning here skips afterApply; the command stays queued until a view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the same list reference the command stores, so live and
        // replayed calls show the same data.
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            P2PRecipientsView view = (P2PRecipientsView)iterator.next();
            view.showRecipients(recipients);
        }
        // AddToEndSingleStrategy leaves the command in the queue after it is applied, ready for
        // replay.
        viewCommands.afterApply(showRecipientsCommand);
    }

    @Override
    public void showEmptyError(boolean show, String error) {
        // The flag and the error text are stored together, so showEmptyError(false, null) replaces
        // an earlier error and a reattached view sees it hidden.
        P2PRecipientsViewState.ShowEmptyErrorCommand showEmptyErrorCommand = this.new ShowEmptyErrorCommand(show, error);
        viewCommands.beforeApply(showEmptyErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            P2PRecipientsView view = (P2PRecipientsView)iterator.next();
            view.showEmptyError(show, error);
        }
        viewCommands.afterApply(showEmptyErrorCommand);
    }


    @Override
    public void showEmptyProgress(boolean show) {
        // Only the last on or off value survives in the queue. For example, true then false while
        // detached replays just false.
        P2PRecipientsViewState.ShowEmptyProgressCommand showEmptyProgressCommand = this.new ShowEmptyProgressCommand(show);
        viewCommands.beforeApply(showEmptyProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            P2PRecipientsView view = (P2PRecipientsView)iterator.next();
            view.showEmptyProgress(show);
        }
        viewCommands.afterApply(showEmptyProgressCommand);
    }


    @Override
    public void showEmptyView(boolean show) {
        // Follows the same record-then-forward order as the methods above, under its own tag.
        P2PRecipientsViewState.ShowEmptyViewCommand showEmptyViewCommand = this.new ShowEmptyViewCommand(show);
        viewCommands.beforeApply(showEmptyViewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            P2PRecipientsView view = (P2PRecipientsView)iterator.next();
            view.showEmptyView(show);
        }
        viewCommands.afterApply(showEmptyViewCommand);
    }


    /**
     * The tag "showRecipients" is what the strategy matches to drop an older list command, so each
     * command class keeps its own distinct tag.
     */
    public class ShowRecipientsCommand extends ViewCommand<P2PRecipientsView> {
        /**
         * This holds the caller's list itself, not a copy, so later changes to that list appear on
         * replay.
         */
        public final List<P2PReceiver> recipients;

        public ShowRecipientsCommand(List<P2PReceiver> recipients) {
            super("showRecipients", AddToEndSingleStrategy.class);
            this.recipients = recipients;
        }

        public void apply(P2PRecipientsView mvpView) {
            mvpView.showRecipients(recipients);
        }
    }

    /**
     * This replays the empty-state error with both its visibility flag and its message.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<P2PRecipientsView> {
        public final boolean show;
        public final String error;

        public ShowEmptyErrorCommand(boolean show, String error) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.show = show;
            this.error = error;
        }

        public void apply(P2PRecipientsView mvpView) {
            mvpView.showEmptyError(show, error);
        }
    }

    /**
     * It is tracked separately from the other commands, so progress state replays apart from the
     * error and empty view.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<P2PRecipientsView> {
        public final boolean show;

        public ShowEmptyProgressCommand(boolean show) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(P2PRecipientsView mvpView) {
            mvpView.showEmptyProgress(show);
        }
    }

    /**
     * This replays the empty-view visibility.
     */
    public class ShowEmptyViewCommand extends ViewCommand<P2PRecipientsView> {
        public final boolean show;

        public ShowEmptyViewCommand(boolean show) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(P2PRecipientsView mvpView) {
            mvpView.showEmptyView(show);
        }
    }
}
