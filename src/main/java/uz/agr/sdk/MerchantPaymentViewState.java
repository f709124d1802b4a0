/*
 * Moxy view state for MerchantPaymentView that records presenter calls as commands and forwards
 * them to attached views. Each method builds its inner command and passes it to
 * viewCommands.beforeApply. It returns early if no view is attached; otherwise it calls every view
 * and then afterApply. Every command except ShowMessageCommand uses AddToEndSingleStrategy, so the
 * queue keeps the latest call per method and replays those in order to a view that attaches later;
 * the message is applied once.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.tuple.Tuple5;

public class MerchantPaymentViewState extends MvpViewState<MerchantPaymentView> implements MerchantPaymentView {

    /**
     * The constructor takes message before visible, the reverse of the error commands, matching
     * the setMerchantValue signature.
     */
    public class SetMerchantValueCommand extends ViewCommand<MerchantPaymentView> {

        public final String message;

        public final boolean visible;

        public SetMerchantValueCommand(String message, boolean visible) {
            super("setMerchantValue", AddToEndSingleStrategy.class);
            this.message = message;
            this.visible = visible;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.setMerchantValue(this.message, this.visible);
        }
    }

    /**
     * Blocking progress replaces any earlier blocking-progress command, so replay restores only
     * the most recent flag.
     */
    public class ShowBlockingProgressCommand extends ViewCommand<MerchantPaymentView> {

        public final boolean visible;

        public ShowBlockingProgressCommand(boolean visible) {
            super("showBlockingProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showBlockingProgress(this.visible);
        }
    }

    /**
     * Has no arguments, yet uses AddToEndSingleStrategy, so after one call it stays in the queue
     * and is replayed on each later attach; no other command class here removes it.
     */
    public class ShowCardEmptyCommand extends ViewCommand<MerchantPaymentView> {

        public ShowCardEmptyCommand() {
            super("showCardEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showCardEmpty();
        }
    }

    /**
     * Card progress is tracked apart from the general and blocking progress commands, each keeping
     * its own last value.
     */
    public class ShowCardProgressCommand extends ViewCommand<MerchantPaymentView> {

        public final boolean visible;

        public ShowCardProgressCommand(boolean visible) {
            super("showCardProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showCardProgress(this.visible);
        }
    }

    public class ShowCardsListCommand extends ViewCommand<MerchantPaymentView> {

        /**
         * The list reference is kept as passed, so the replayed list reflects any later changes
         * made to that same list object.
         */
        public final List<CardInfo> cards;

        public ShowCardsListCommand(List<CardInfo> cards) {
            super("showCardsList", AddToEndSingleStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showCardsList(this.cards);
        }
    }

    /**
     * General and network errors are separate commands; hiding one with false leaves the other's
     * queued state unchanged.
     */
    public class ShowErrorCommand extends ViewCommand<MerchantPaymentView> {

        public final String message;

        public final boolean visible;

        public ShowErrorCommand(boolean visible, String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showError(this.visible, this.message);
        }
    }

    public class ShowErrorNetworkCommand extends ViewCommand<MerchantPaymentView> {

        public final String message;

        public final boolean visible;

        public ShowErrorNetworkCommand(boolean visible, String message) {
            super("showErrorNetwork", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showErrorNetwork(this.visible, this.message);
        }
    }

    /**
     * The only one-shot command: a message issued while no view is attached is shown on the next
     * attach and then removed.
     */
    public class ShowMessageCommand extends ViewCommand<MerchantPaymentView> {

        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    public class ShowProgressCommand extends ViewCommand<MerchantPaymentView> {

        public final boolean visible;

        public ShowProgressCommand(boolean visible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showProgress(this.visible);
        }
    }

    /**
     * The Tuple5 result is replayed on reattach, so a recreated view shows the success state again
     * with the same object.
     */
    public class ShowSuccessFullCommand extends ViewCommand<MerchantPaymentView> {

        public final Tuple5 result;

        public ShowSuccessFullCommand(Tuple5 result) {
            super("showSuccessFull", AddToEndSingleStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(MerchantPaymentView mvpView) {
            mvpView.showSuccessFull(this.result);
        }
    }

    @Override
    public void setMerchantValue(String message, boolean visible) {
        MerchantPaymentViewState.SetMerchantValueCommand command = new MerchantPaymentViewState.SetMerchantValueCommand(message, visible);
        // Queueing before the view check is what allows calls made while detached to reach a view
        // later.
        viewCommands.beforeApply(command);
        // Leaving here skips afterApply; only the one-shot message command depends on that step to
        // leave the queue.
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            view.setMerchantValue(message, visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showBlockingProgress(boolean visible) {
        MerchantPaymentViewState.ShowBlockingProgressCommand command = new MerchantPaymentViewState.ShowBlockingProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            view.showBlockingProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCardEmpty() {
        // A new command object is needed even without arguments because the queue stores commands,
        // not calls.
        MerchantPaymentViewState.ShowCardEmptyCommand command = new MerchantPaymentViewState.ShowCardEmptyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            view.showCardEmpty();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCardProgress(boolean visible) {
        MerchantPaymentViewState.ShowCardProgressCommand command = new MerchantPaymentViewState.ShowCardProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            view.showCardProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCardsList(List<CardInfo> cards) {
        MerchantPaymentViewState.ShowCardsListCommand command = new MerchantPaymentViewState.ShowCardsListCommand(cards);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            // Every attached view receives the same list instance that the queued command holds.
            view.showCardsList(cards);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(boolean visible, String message) {
        MerchantPaymentViewState.ShowErrorCommand command = new MerchantPaymentViewState.ShowErrorCommand(visible, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            // The visible flag and message reach each view together, matching the values stored in
            // ShowErrorCommand.
            view.showError(visible, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorNetwork(boolean visible, String message) {
        MerchantPaymentViewState.ShowErrorNetworkCommand command = new MerchantPaymentViewState.ShowErrorNetworkCommand(visible, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            // Network errors follow the same flow as general errors but under their own command
            // class, so both can be replayed.
            view.showErrorNetwork(visible, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        MerchantPaymentViewState.ShowMessageCommand command = new MerchantPaymentViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            view.showMessage(message);
        }
        // afterApply drops the message from the queue once all attached views have shown it, so it
        // is not repeated.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean visible) {
        MerchantPaymentViewState.ShowProgressCommand command = new MerchantPaymentViewState.ShowProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            // General progress replaces only its own earlier command; card and blocking progress
            // are untouched.
            view.showProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessFull(Tuple5 result) {
        MerchantPaymentViewState.ShowSuccessFullCommand command = new MerchantPaymentViewState.ShowSuccessFullCommand(result);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MerchantPaymentView view : views) {
            // Each attached view gets the same result object; with no views attached, the queued
            // command delivers it later.
            view.showSuccessFull(result);
        }
        viewCommands.afterApply(command);
    }
}
