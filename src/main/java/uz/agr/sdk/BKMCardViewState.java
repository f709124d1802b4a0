/*
 * Moxy view state for BKMCardView: showCardDetails wraps the card in a ShowCardDetailsCommand,
 * queues it, and forwards it to every attached view. The queue is what a view attaching later
 * receives through the command's apply.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import uz.agr.sdk.core.entity.bkm.BKMCard;

public class BKMCardViewState extends MvpViewState<BKMCardView> implements BKMCardView {

    @Override
    public void showCardDetails(BKMCard card) {
        ShowCardDetailsCommand command = new ShowCardDetailsCommand(card);
        // Under AddToEndSingleStrategy, an earlier showCardDetails command is replaced, so after
        // cards A then B only B is replayed.
        viewCommands.beforeApply(command);

        // Returning before afterApply still leaves the command queued, so the card reaches the
        // next view that attaches.
        if (hasNotView()) {
            return;
        }

        for (BKMCardView view : views) {
            view.showCardDetails(card);
        }

        viewCommands.afterApply(command);
    }

    public class ShowCardDetailsCommand extends ViewCommand<BKMCardView> {
        public final BKMCard card;

        public ShowCardDetailsCommand(BKMCard card) {
            super("showCardDetails", AddToEndSingleStrategy.class);
            this.card = card;
        }

        @Override
        public void apply(BKMCardView view) {
            view.showCardDetails(card);
        }
    }
}
