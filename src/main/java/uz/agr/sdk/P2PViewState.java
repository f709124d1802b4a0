/*
 * Moxy view state for the P2P transfer screen. Every P2PView call is turned into a command that
 * carries its arguments. The command is offered to the command queue, passed to each attached
 * view, and then reported to the queue so its strategy can prune it. Commands kept by
 * AddToEndSingleStrategy, one per tag, are replayed to a view that attaches later. The card list
 * uses OneExecutionStateStrategy and is dropped after its first delivery.
 */
package uz.agr.sdk;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.p2p.P2PInfo;
import uz.agr.sdk.core.entity.p2p.P2PReceiver;

public class P2PViewState extends MvpViewState<P2PView> implements P2PView {

    @Override
    public void showCardPan(String cardPan, String label) {
        P2PViewState.ShowCardPanCommand command = new P2PViewState.ShowCardPanCommand(cardPan, label);
        // Queuing happens before the view check, so a card number and label set while detached are
        // shown on the next attach.
        this.viewCommands.beforeApply(command);
        // With no view attached, delivery and afterApply are skipped and the command simply waits
        // in the queue.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showCardPan(cardPan, label);
            }

            // afterApply keeps this command under AddToEndSingleStrategy, so the latest card
            // number stays available for replay.
            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showCards(List<CardInfo> cards) {
        // If no view is attached, the card list waits in the queue and is delivered on attach;
        // after delivery it is removed and not replayed again.
        P2PViewState.ShowCardsCommand command = new P2PViewState.ShowCardsCommand(cards);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showCards(cards);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showReceiver(boolean show, P2PReceiver receiver) {
        // Receiver and receiver info use separate tags, so hiding one with show false leaves the
        // other's last command in place.
        P2PViewState.ShowReceiverCommand command = new P2PViewState.ShowReceiverCommand(show, receiver);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showReceiver(show, receiver);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showReceiverInfo(boolean show, P2PInfo receiverInfo) {
        // Passing show false replaces the earlier receiver-info command, so a reattached view gets
        // the hidden state.
        P2PViewState.ShowReceiverInfoCommand command = new P2PViewState.ShowReceiverInfoCommand(show, receiverInfo);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showReceiverInfo(show, receiverInfo);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyError(boolean show, String error) {
        // A null error message is stored and replayed unchanged along with the flag.
        P2PViewState.ShowEmptyErrorCommand command = new P2PViewState.ShowEmptyErrorCommand(show, error);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showEmptyError(show, error);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmptyProgress(boolean show) {
        // Empty progress has its own tag, so on replay it is restored independently of the empty
        // error.
        P2PViewState.ShowEmptyProgressCommand command = new P2PViewState.ShowEmptyProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showEmptyProgress(show);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showSelectCard(boolean selected) {
        // The selected flag is stored in the command's visible field and replayed as is.
        P2PViewState.ShowSelectCardCommand command = new P2PViewState.ShowSelectCardCommand(selected);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                P2PView obj = (P2PView) iterator.next();
                obj.showSelectCard(selected);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replay record for showCardPan; apply passes the stored card number and label back to the
     * view.
     */
    public class ShowCardPanCommand extends ViewCommand<P2PView> {

        public final String cardPan;

        public final String label;

        public ShowCardPanCommand(String cardPan, String label) {
            // A later showCardPan call replaces this one by matching the tag showCardPan, so
            // replay shows only the most recent card number.
            super("showCardPan", AddToEndSingleStrategy.class);
            this.cardPan = cardPan;
            this.label = label;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showCardPan(this.cardPan, this.label);
        }
    }
    public class ShowSelectCardCommand extends ViewCommand<P2PView> {

        public final boolean visible;

        public ShowSelectCardCommand(boolean visible) {
            super("showSelectCard", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showSelectCard(this.visible);
        }
    }

    /**
     * Replay record for the card list; it holds the caller's List reference, not a copy.
     */
    public class ShowCardsCommand extends ViewCommand<P2PView> {

        public final List<CardInfo> cards;

        public ShowCardsCommand(List<CardInfo> cards) {
            // OneExecutionStateStrategy takes the command out of the queue as soon as it has been
            // applied.
            super("showCards", OneExecutionStateStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showCards(this.cards);
        }
    }

    /**
     * Replay record for showReceiver; apply restores the flag and the stored receiver.
     */
    public class ShowReceiverCommand extends ViewCommand<P2PView> {

        public final boolean visible;

        public final P2PReceiver receiver;

        public ShowReceiverCommand(boolean visible, P2PReceiver receiver) {
            super("showReceiver", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.receiver = receiver;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showReceiver(this.visible, this.receiver);
        }
    }

    /**
     * Replay record for showReceiverInfo, tagged separately from showReceiver.
     */
    public class ShowReceiverInfoCommand extends ViewCommand<P2PView> {

        public final boolean visible;

        public final P2PInfo receiverInfo;

        public ShowReceiverInfoCommand(boolean visible, P2PInfo receiverInfo) {
            super("showReceiverInfo", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.receiverInfo = receiverInfo;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showReceiverInfo(this.visible, this.receiverInfo);
        }
    }

    public class ShowEmptyErrorCommand extends ViewCommand<P2PView> {

        public final boolean visible;

        public final String message;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showEmptyError(this.visible, this.message);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<P2PView> {

        public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(P2PView obj) {
            obj.showEmptyProgress(this.visible);
        }
    }
}
