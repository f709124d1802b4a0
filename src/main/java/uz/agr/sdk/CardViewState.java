/*
 * Moxy view state for the card selection screen. Each CardSelectionView call is wrapped in a
 * command that holds its arguments. The command is handed to the command queue before delivery,
 * sent to every attached view, and reported to the queue again afterwards. The strategy named in
 * each command's constructor decides whether the queue keeps it. A view that attaches later is
 * brought up to date by replaying the kept commands through their apply methods, while
 * one-execution commands are dropped once delivered.
 */
package uz.agr.sdk;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;

public class CardViewState extends MvpViewState<CardSelectionView> implements CardSelectionView {

    @Override
    public void showPaymentDetails(PaymentDetails paymentDetails) {
        CardViewState.ShowReceiverInfoCommand command = new CardViewState.ShowReceiverInfoCommand(paymentDetails);
        // The command is queued before the view check, so a call made while no view is attached is
        // not lost: the queue replays it when a view attaches.
        this.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached; delivery and afterApply are then skipped
        // and the command waits in the queue.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showPaymentDetails(paymentDetails);
            }

            // afterApply lets the strategy prune the queue after delivery; AddToEndSingleStrategy
            // keeps the command, so a reattached view receives the latest payment details again.
            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showCardProgress(boolean show) {
        // Repeated calls replace each other by tag, so after showCardProgress(true) then
        // showCardProgress(false) only the false command remains for replay.
        CardViewState.ShowCardProgressCommand command = new CardViewState.ShowCardProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showCardProgress(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showNewCardView() {
        // The command carries no arguments, so replay simply repeats the call on a reattached
        // view.
        CardViewState.ShowNewCardViewCommand command = new CardViewState.ShowNewCardViewCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showNewCardView();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showSelectedCard(CardInfo card, int position) {
        // Both the card and its position go into the command, so replay restores the same
        // selection at the same index.
        CardViewState.ShowSelectedCardCommand command = new CardViewState.ShowSelectedCardCommand(card, position);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showSelectedCard(card, position);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showLoadCardError(String message) {
        // The error is queued under the tag showBlockingError with OneExecutionStateStrategy: it
        // reaches views once and is removed in afterApply, so reattaching does not show it again.
        CardViewState.ShowBlockingErrorCommand command = new CardViewState.ShowBlockingErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showLoadCardError(message);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showMessage(String message) {
        // If no view is attached, this one-execution message stays queued, is delivered on the
        // next attach, and is then removed.
        CardViewState.ShowMessageCommand command = new CardViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showMessage(message);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showEmptyError(boolean show, String error) {
        // Hiding is expressed as showEmptyError(false, null); the null message is stored unchanged
        // and replayed with the flag.
        CardViewState.ShowEmptyErrorCommand command = new CardViewState.ShowEmptyErrorCommand(show, error);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showEmptyError(show, error);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyProgress(boolean show) {
        CardViewState.ShowEmptyProgressCommand command = new CardViewState.ShowEmptyProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                CardSelectionView obj = (CardSelectionView) iterator.next();
                obj.showEmptyProgress(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replay record for showPaymentDetails; apply sends the stored details back to a view.
     */
    public class ShowReceiverInfoCommand extends ViewCommand<CardSelectionView> {

         public final PaymentDetails receiverInfo;

        public ShowReceiverInfoCommand(PaymentDetails receiverInfo) {
            // AddToEndSingleStrategy removes any queued command with the same tag before
            // appending, so the tag showReceiverInfo limits the queue to the newest payment
            // details.
            super("showReceiverInfo", AddToEndSingleStrategy.class);
            this.receiverInfo = receiverInfo;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showPaymentDetails(this.receiverInfo);
        }
    }

    public class ShowMessageCommand extends ViewCommand<CardSelectionView> {

         public final String message;

        public ShowMessageCommand( String message) {
            // OneExecutionStateStrategy takes the command out of the queue after it has been
            // applied, so a delivered message is not replayed after reattach.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showMessage(this.message);
        }
    }

    public class ShowEmptyErrorCommand extends ViewCommand<CardSelectionView> {

         public final boolean visible;

         public final String message;

        public ShowEmptyErrorCommand (boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showEmptyError(this.visible, this.message);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<CardSelectionView> {

         public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showEmptyProgress(this.visible);
        }
    }

    public class ShowCardProgressCommand extends ViewCommand<CardSelectionView> {

        public final boolean visible;

        public ShowCardProgressCommand(boolean visible) {
            super("showCardProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showCardProgress(this.visible);
        }
    }

    /**
     * Carries no data; the tag alone lets a newer call replace an older one in the queue.
     */
    public class ShowNewCardViewCommand extends ViewCommand<CardSelectionView> {
        public ShowNewCardViewCommand () {
            super("showNewCardView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showNewCardView();
        }
    }

    public class ShowSelectedCardCommand extends ViewCommand<CardSelectionView> {

        public final CardInfo card;

        public final int position;

        public ShowSelectedCardCommand( CardInfo card, int position) {
            super("showSelectedCard", AddToEndSingleStrategy.class);
            this.card = card;
            this.position = position;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showSelectedCard(this.card, this.position);
        }
    }

    /**
     * Replay record for showLoadCardError, stored under the tag showBlockingError rather than the
     * method's name.
     */
    public class ShowBlockingErrorCommand extends ViewCommand<CardSelectionView> {

        public final String message;

        public ShowBlockingErrorCommand(String message) {
            super("showBlockingError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardSelectionView obj) {
            obj.showLoadCardError(this.message);
        }
    }
}
