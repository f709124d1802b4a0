/*
 * Moxy view state for BkmCardsView: each interface method builds an inner command holding its
 * arguments and hands it to viewCommands.beforeApply. It then forwards the call to every attached
 * view and calls afterApply. The strategy named in each command's constructor matches the
 * interface annotations. Progress, list, error and empty-state calls are kept as the latest value
 * per method, while the bottom dialog, delete confirmation and message commands are consumed once.
 * When a view attaches, the queued commands are replayed through apply in queue order.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.bkm.BKMCard;

public class BkmCardsViewState extends MvpViewState<BkmCardsView> implements BkmCardsView {

    /**
     * Blocking progress is kept as the last state only, so a view attached mid-operation still
     * sees it if the most recent call passed true.
     */
    public class ShowBlockingProgressCommand extends ViewCommand<BkmCardsView> {

        public final boolean visible;

        public ShowBlockingProgressCommand(boolean visible) {
            super("showBlockingProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showBlockingProgress(this.visible);
        }
    }

    /**
     * Takes no arguments; the command only marks that the action dialog should open once on the
     * next attached view.
     */
    public class ShowCardActionBottomDialogCommand extends ViewCommand<BkmCardsView> {

        public ShowCardActionBottomDialogCommand() {
            super("showCardActionBottomDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showCardActionBottomDialog();
        }
    }

    public class ShowCardsCommand extends ViewCommand<BkmCardsView> {

        /**
         * The list reference is stored as passed, not copied, so later changes to that list show
         * up when the command is replayed.
         */
        public final List<BKMCard> cards;

        public final boolean visible;

        public ShowCardsCommand(boolean visible, List<BKMCard> cards) {
            super("showCards", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.cards = cards;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showCards(this.visible, this.cards);
        }
    }

    /**
     * A delete confirmation is one-shot: if no view is attached when it is issued, it waits in the
     * queue and opens on the first view to attach, then is removed.
     */
    public class ShowDeleteCardConfirmDialogCommand extends ViewCommand<BkmCardsView> {

        public final String message;

        public ShowDeleteCardConfirmDialogCommand(String message) {
            super("showDeleteCardConfirmDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showDeleteCardConfirmDialog(this.message);
        }
    }

    public class ShowEmptyErrorCommand extends ViewCommand<BkmCardsView> {

        public final String message;

        public final boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showEmptyError(this.visible, this.message);
        }
    }

    /**
     * Because each command class replaces only its own earlier entry, the queue can hold
     * showEmptyNoCardsView(true) and showCards(true, ...) at once; hiding one needs an explicit
     * call with false.
     */
    public class ShowEmptyNoCardsViewCommand extends ViewCommand<BkmCardsView> {

        public final boolean visible;

        public ShowEmptyNoCardsViewCommand(boolean visible) {
            super("showEmptyNoCardsView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showEmptyNoCardsView(this.visible);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<BkmCardsView> {

        public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showEmptyProgress(this.visible);
        }
    }

    /**
     * Messages are one-shot, so the text is not repeated when a view that already saw it is
     * recreated; if no view is attached it is delivered to the next one.
     */
    public class ShowMessageCommand extends ViewCommand<BkmCardsView> {

        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    public class ShowRefreshProgressCommand extends ViewCommand<BkmCardsView> {

        public final boolean visible;

        public ShowRefreshProgressCommand(boolean visible) {
            super("showRefreshProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BkmCardsView mvpView) {
            mvpView.showRefreshProgress(this.visible);
        }
    }

    @Override
    public void showBlockingProgress(boolean visible) {
        BkmCardsViewState.ShowBlockingProgressCommand command = new BkmCardsViewState.ShowBlockingProgressCommand(visible);
        // The command is queued before checking for a view, which is what lets updates made while
        // detached reach a view that attaches later.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply; for AddToEndSingleStrategy this changes nothing, but a
        // OneExecutionStateStrategy command would stay queued.
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showBlockingProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCardActionBottomDialog() {
        // The command is built even without arguments because queueing and replay work on command
        // objects, not on method calls.
        BkmCardsViewState.ShowCardActionBottomDialogCommand command = new BkmCardsViewState.ShowCardActionBottomDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showCardActionBottomDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCards(boolean visible, List<BKMCard> cards) {
        BkmCardsViewState.ShowCardsCommand command = new BkmCardsViewState.ShowCardsCommand(visible, cards);
        // The same cards list goes to the queued command and to each attached view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showCards(visible, cards);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteCardConfirmDialog(String message) {
        BkmCardsViewState.ShowDeleteCardConfirmDialogCommand command = new BkmCardsViewState.ShowDeleteCardConfirmDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Every attached view is asked to show the dialog; afterApply then drops the command so
        // none of them sees it again after recreation.
        for (BkmCardsView view : views) {
            view.showDeleteCardConfirmDialog(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        BkmCardsViewState.ShowEmptyErrorCommand command = new BkmCardsViewState.ShowEmptyErrorCommand(visible, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showEmptyError(visible, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyNoCardsView(boolean visible) {
        BkmCardsViewState.ShowEmptyNoCardsViewCommand command = new BkmCardsViewState.ShowEmptyNoCardsViewCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showEmptyNoCardsView(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        BkmCardsViewState.ShowEmptyProgressCommand command = new BkmCardsViewState.ShowEmptyProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showEmptyProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        BkmCardsViewState.ShowMessageCommand command = new BkmCardsViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            view.showMessage(message);
        }
        // afterApply removes the one-shot message from the queue only after all attached views
        // have shown it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshProgress(boolean visible) {
        BkmCardsViewState.ShowRefreshProgressCommand command = new BkmCardsViewState.ShowRefreshProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BkmCardsView view : views) {
            // Refresh progress is kept separately from empty progress and blocking progress, each
            // as its own latest state.
            view.showRefreshProgress(visible);
        }
        viewCommands.afterApply(command);
    }
}
