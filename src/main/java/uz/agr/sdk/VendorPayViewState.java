/*
 * Backs VendorPayView with a Moxy command queue, so a presenter can update the screen before,
 * during and after a view is attached. Every method wraps its arguments in a nested command, lets
 * viewCommands.beforeApply place it by strategy, and calls the method on each attached view. It
 * then calls afterApply only if some view was attached. Card, progress, error, new-card,
 * saved-state, selected-card and pay-info commands use AddToEndSingleStrategy and replay as the
 * newest of their class. showMessage, showToast and showSavePaymentDialog are one-shot and leave
 * the queue after delivery.
 */
package uz.agr.sdk;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.coreui.presentation.vendor.pay.VendorPayView;
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem;

public class VendorPayViewState extends MvpViewState<VendorPayView> implements VendorPayView {

    /**
     * This is a separate class from ShowEmptyProgressCommand, so card progress and empty-screen
     * progress are restored independently on reattach.
     */
    public class ShowCardProgressCommand extends ViewCommand<VendorPayView> {
        public final  boolean visible;

        public ShowCardProgressCommand(boolean visible) {
            super("showCardProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showCardProgress(this.visible);
        }
    }

    /**
     * Example: true then false leaves one command with visible false queued, so a reattached view
     * starts with the card progress hidden.
     */
    @Override
    public void showCardProgress(boolean visible) {
        ViewCommand command = new ShowCardProgressCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showCardProgress(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replay passes the same flag and message reference that the presenter sent last.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<VendorPayView> {
        public final  String message;
        public final  boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showEmptyError(this.visible, this.message);
        }
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        ViewCommand command = new ShowEmptyErrorCommand(visible, message);
        this.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached; the call then only updates the queue.
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showEmptyError(visible, message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Any later ShowEmptyProgressCommand replaces this one in the queue, so only the last
     * visibility is restored.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<VendorPayView> {
        public final  boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showEmptyProgress(this.visible);
        }
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        ViewCommand command = new ShowEmptyProgressCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showEmptyProgress(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * A live view gets the message once and the command is dropped. A message sent while detached
     * is held until the next attach.
     */
    public class ShowMessageCommand extends ViewCommand<VendorPayView> {
        public final  String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showMessage(this.message);
        }
    }

    @Override
    public void showMessage(String message) {
        ViewCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments, so replay simply calls showNewCardView again. The queue holds at most
     * one such command.
     */
    public class ShowNewCardViewCommand extends ViewCommand<VendorPayView> {
        public ShowNewCardViewCommand() {
            super("showNewCardView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VendorPayView view) {
            view.showNewCardView();
        }
    }

    /**
     * The command stays queued after delivery, so each later attach calls showNewCardView again.
     */
    @Override
    public void showNewCardView() {
        ViewCommand command = new ShowNewCardViewCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showNewCardView();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Stores the flag, so a recreated view shows the saved state last sent, true or false.
     */
    public class ShowPaymentSavedCommand extends ViewCommand<VendorPayView> {
        public final  boolean paymentSaved;

        public ShowPaymentSavedCommand(boolean paymentSaved) {
            super("showPaymentSaved", AddToEndSingleStrategy.class);
            this.paymentSaved = paymentSaved;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showPaymentSaved(this.paymentSaved);
        }
    }

    @Override
    public void showPaymentSaved(boolean paymentSaved) {
        ViewCommand command = new ShowPaymentSavedCommand(paymentSaved);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showPaymentSaved(paymentSaved);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-shot, so the dialog request is not replayed after it reaches a view. With a replaying
     * strategy, every recreation would open the dialog again.
     */
    public class ShowSavePaymentDialogCommand extends ViewCommand<VendorPayView> {
        public final  String message;

        public ShowSavePaymentDialogCommand(String message) {
            super("showSavePaymentDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showSavePaymentDialog(this.message);
        }
    }

    /**
     * Sent while detached, the request waits in the queue and reaches the first view to attach.
     * That view's restore then removes it through afterApply.
     */
    @Override
    public void showSavePaymentDialog(String message) {
        ViewCommand command = new ShowSavePaymentDialogCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showSavePaymentDialog(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the card object and its int position together, so both are restored as one selection.
     * A newer selection replaces this command.
     */
    public class ShowSelectedCardCommand extends ViewCommand<VendorPayView> {
        public final  CardInfo card;
        public final  int position;

        public ShowSelectedCardCommand(CardInfo card, int position) {
            super("showSelectedCard", AddToEndSingleStrategy.class);
            this.card = card;
            this.position = position;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showSelectedCard(this.card, this.position);
        }
    }

    /**
     * The position is passed through unchanged; no range check is made here.
     */
    @Override
    public void showSelectedCard(CardInfo card, int position) {
        ViewCommand command = new ShowSelectedCardCommand(card, position);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showSelectedCard(card, position);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-shot: a toast reaches views once and is not repeated when a view is recreated.
     */
    public class ShowToastCommand extends ViewCommand<VendorPayView> {
        public final  String message;

        public ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showToast(this.message);
        }
    }

    @Override
    public void showToast(String message) {
        ViewCommand command = new ShowToastCommand(message);
        this.viewCommands.beforeApply(command);
        // Toasts sent while no view is attached are kept in order, and each is shown once on the
        // next attach.
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showToast(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Holds the ArrayList of PayInfoItem by reference, so later edits to that list by the caller
     * are visible on replay.
     */
    public class ShowVendorFormPayInfoCommand extends ViewCommand<VendorPayView> {
        public final ArrayList<PayInfoItem> payInfoItems;

        public ShowVendorFormPayInfoCommand(ArrayList<PayInfoItem> payInfoItems) {
            super("showVendorFormPayInfo", AddToEndSingleStrategy.class);
            this.payInfoItems = payInfoItems;
        }

        @Override
        public void apply(VendorPayView view) {
            view.showVendorFormPayInfo(this.payInfoItems);
        }
    }

    /**
     * Each call replaces the previously queued pay info, so replay shows only the latest list.
     */
    @Override
    public void showVendorFormPayInfo(ArrayList<PayInfoItem> payInfoItems) {
        ViewCommand command = new ShowVendorFormPayInfoCommand(payInfoItems);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (VendorPayView view : this.views) {
                view.showVendorFormPayInfo(payInfoItems);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
