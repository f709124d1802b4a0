/*
 * Moxy view state for SelectCardView. Each show method builds a command, queues it in
 * viewCommands, calls every attached view, and then calls afterApply. All five commands use
 * AddToEndSingleStrategy, so each method keeps only its latest call, and a view that attaches
 * later receives one command per method through apply. Commands for different methods sit side by
 * side in the queue. The card list, the empty and error placeholders, and both progress indicators
 * are therefore restored independently of one another.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.coreui.presentation.card.select.SelectCardView;

public class SelectCardViewState extends MvpViewState<SelectCardView> implements SelectCardView {

    @Override
    public void showCards(boolean clear, List<CardInfo> cards) {
        // The clear flag and the list travel in one command.
        CardsCommand command = new CardsCommand(clear, cards);
        // Only the latest showCards call is kept. After showCards(true, A) and then
        // showCards(false, B), a newly attached view is replayed only showCards(false, B), not A
        // followed by B.
        viewCommands.beforeApply(command);

        // With no attached view, the queued command is what the next view receives, so it is not
        // lost.
        if (hasNotView()) {
            return;
        }

        for (SelectCardView view : views) {
            view.showCards(clear, cards);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        // The visibility flag and the message are replaced together, so a replay shows the message
        // from the same call that set the flag.
        EmptyErrorCommand command = new EmptyErrorCommand(visible, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SelectCardView view : views) {
            view.showEmptyError(visible, message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyNoCardsView(boolean visible) {
        // This is queued separately from showEmptyError and showEmptyProgress, so each placeholder
        // keeps its own latest state.
        EmptyNoCardsCommand command = new EmptyNoCardsCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SelectCardView view : views) {
            view.showEmptyNoCardsView(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        EmptyProgressCommand command = new EmptyProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SelectCardView view : views) {
            view.showEmptyProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshProgress(boolean visible) {
        // The refresh progress is a separate command from showEmptyProgress, so the two indicators
        // are replayed independently.
        RefreshProgressCommand command = new RefreshProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SelectCardView view : views) {
            view.showRefreshProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    public class EmptyNoCardsCommand extends ViewCommand<SelectCardView> {
        public final boolean visible;

        public EmptyNoCardsCommand(boolean visible) {
            super("showEmptyNoCardsView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SelectCardView view) {
            view.showEmptyNoCardsView(visible);
        }
    }

    public class EmptyProgressCommand extends ViewCommand<SelectCardView> {
        public final boolean visible;

        public EmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SelectCardView view) {
            view.showEmptyProgress(visible);
        }
    }

    public class RefreshProgressCommand extends ViewCommand<SelectCardView> {
        public final boolean visible;

        public RefreshProgressCommand(boolean visible) {
            super("showRefreshProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SelectCardView view) {
            view.showRefreshProgress(visible);
        }
    }

    /**
     * Holds the arguments of the latest showCards call for replay.
     */
    public class CardsCommand extends ViewCommand<SelectCardView> {
        public final boolean clear;
        public final List<CardInfo> cards;

        public CardsCommand(boolean clear, List<CardInfo> cards) {
            super("showCards", AddToEndSingleStrategy.class);
            this.clear = clear;
            // The list reference is stored as given, so later changes to that list object are seen
            // on replay.
            this.cards = cards;
        }

        @Override
        public void apply(SelectCardView view) {
            view.showCards(clear, cards);
        }
    }

    public class EmptyErrorCommand extends ViewCommand<SelectCardView> {
        public final boolean visible;
        public final String message;

        public EmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(SelectCardView view) {
            view.showEmptyError(visible, message);
        }
    }
}
