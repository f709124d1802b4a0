/*
 * Moxy view state for CardsListView: each method queues an inner command under its strategy via
 * viewCommands.beforeApply, forwards the call to all attached views, and finishes with afterApply.
 * Lists, progress indicators, errors and the empty view keep only their latest call for replay,
 * while the delete confirmation and messages are applied once. Unlike BkmCardsViewState it has no
 * blocking progress or action dialog commands, and its list holds CardInfo items.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.coreui.presentation.card.CardsListView;

public class CardsListViewState extends MvpViewState<CardsListView> implements CardsListView {

    /**
     * Stores the caller's list reference; mutating that list later changes what a newly attached
     * view receives on replay.
     */
    public class ShowCardsCommand extends ViewCommand<CardsListView> {

        public final List<CardInfo> cards;

        public final boolean visible;

        public ShowCardsCommand(boolean visible, List<CardInfo> cards) {
            super("showCards", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.cards = cards;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showCards(this.visible, this.cards);
        }
    }

    /**
     * One-shot: queued if no view is attached, shown on the first view that attaches, then removed
     * so a recreated view does not show the confirmation again.
     */
    public class ShowDeleteCardConfirmDialogCommand extends ViewCommand<CardsListView> {

        public final String message;

        public ShowDeleteCardConfirmDialogCommand(String message) {
            super("showDeleteCardConfirmDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showDeleteCardConfirmDialog(this.message);
        }
    }

    /**
     * Visibility and message travel together, so a replayed error shows the same text it was last
     * set with; a call with false replaces the queued error, so replay hides it.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<CardsListView> {

        public final String message;

        public final boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showEmptyError(this.visible, this.message);
        }
    }

    /**
     * Kept independently of ShowCardsCommand; both may be queued as visible at once unless the
     * caller hides one.
     */
    public class ShowEmptyNoCardsViewCommand extends ViewCommand<CardsListView> {

        public final boolean visible;

        public ShowEmptyNoCardsViewCommand(boolean visible) {
            super("showEmptyNoCardsView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showEmptyNoCardsView(this.visible);
        }
    }

    /**
     * Empty progress and refresh progress are separate commands, each replacing only its own
     * previous entry.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<CardsListView> {

        public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showEmptyProgress(this.visible);
        }
    }

    public class ShowMessageCommand extends ViewCommand<CardsListView> {

        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    public class ShowRefreshProgressCommand extends ViewCommand<CardsListView> {

        public final boolean visible;

        public ShowRefreshProgressCommand(boolean visible) {
            super("showRefreshProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardsListView mvpView) {
            mvpView.showRefreshProgress(this.visible);
        }
    }

    @Override
    public void showCards(boolean visible, List<CardInfo> cards) {
        CardsListViewState.ShowCardsCommand command = new CardsListViewState.ShowCardsCommand(visible, cards);
        // Queueing comes first so the latest list is saved even while no view is attached.
        viewCommands.beforeApply(command);
        // Without a view the method returns before afterApply; for this replace-latest strategy
        // that has no extra effect.
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showCards(visible, cards);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteCardConfirmDialog(String message) {
        CardsListViewState.ShowDeleteCardConfirmDialogCommand command = new CardsListViewState.ShowDeleteCardConfirmDialogCommand(message);
        // Queued before the view check, so a confirmation requested while detached still reaches
        // the next view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showDeleteCardConfirmDialog(message);
        }
        // afterApply removes the one-shot command once the attached views have shown it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        CardsListViewState.ShowEmptyErrorCommand command = new CardsListViewState.ShowEmptyErrorCommand(visible, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            // Each attached view gets the same visible flag and message; with several views
            // attached, all are updated in one call.
            view.showEmptyError(visible, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyNoCardsView(boolean visible) {
        CardsListViewState.ShowEmptyNoCardsViewCommand command = new CardsListViewState.ShowEmptyNoCardsViewCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showEmptyNoCardsView(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        CardsListViewState.ShowEmptyProgressCommand command = new CardsListViewState.ShowEmptyProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showEmptyProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        CardsListViewState.ShowMessageCommand command = new CardsListViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        // If detached, afterApply is skipped and the message stays queued for the next view.
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshProgress(boolean visible) {
        CardsListViewState.ShowRefreshProgressCommand command = new CardsListViewState.ShowRefreshProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CardsListView view : views) {
            view.showRefreshProgress(visible);
        }
        // Refresh progress replaces its earlier command, so only the last true or false is
        // restored.
        viewCommands.afterApply(command);
    }
}
