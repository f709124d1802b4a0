/*
 * Moxy view state for VendorsView that turns every call into a command and forwards it to each
 * attached view. Each method follows the same order: build the command, hand it to the queue's
 * beforeApply, stop if no view is attached, call the method on every view, then run afterApply.
 * All commands except ShowMessageCommand use AddToEndSingleStrategy, so the queue keeps only the
 * newest command per tag and replays it when a view attaches. ShowMessageCommand uses
 * OneExecutionStateStrategy, so a message is delivered once and then dropped.
 */
package uz.agr.sdk;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.vendor.InternalVendor;
import uz.agr.sdk.core.entity.vendor.VendorForm;

public class VendorsViewState extends MvpViewState<VendorsView> implements VendorsView {

    @Override
    public void showInternalVendors(List<InternalVendor> vendors) {
        // Queuing before the view check means a vendor list loaded while the screen is detached is
        // still shown once a view attaches.
        VendorsViewState.ShowInternalVendorsCommand showInternalVendorsCommand = this.new ShowInternalVendorsCommand(vendors);
        viewCommands.beforeApply(showInternalVendorsCommand);
        // Returning early also skips afterApply; the command stays queued and the queue applies it
        // when a view attaches.
        if (hasNotView()) {
            return;
        }
        // Each attached view is called with the same arguments the command stored, so a live call
        // and a later replay look the same.
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showInternalVendors(vendors);
        }
        viewCommands.afterApply(showInternalVendorsCommand);
    }

    @Override
    public void showVendorForm(boolean show, List<VendorForm> forms) {
        // The show flag and the forms list go into one command, so a replay restores both. A later
        // showVendorForm(false, forms) replaces an earlier true one.
        VendorsViewState.ShowVendorFormCommand showVendorFormCommand = this.new ShowVendorFormCommand(show, forms);
        viewCommands.beforeApply(showVendorFormCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showVendorForm(show, forms);
        }
        viewCommands.afterApply(showVendorFormCommand);
    }

    @Override
    public void showVendorFormProgress(boolean show) {
        // Form progress has its own tag, so it replays independently of card, blocking and empty
        // progress.
        VendorsViewState.ShowVendorFormProgressCommand showVendorFormProgressCommand = this.new ShowVendorFormProgressCommand(show);
        viewCommands.beforeApply(showVendorFormProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showVendorFormProgress(show);
        }
        viewCommands.afterApply(showVendorFormProgressCommand);
    }

    @Override
    public void showBlockingProgress(boolean show) {
        // Example: showBlockingProgress(true) then showBlockingProgress(false) while detached
        // leaves only the false command, so a reattached view never gets stale blocking progress.
        VendorsViewState.ShowBlockingProgressCommand showBlockingProgressCommand = this.new ShowBlockingProgressCommand(show);
        viewCommands.beforeApply(showBlockingProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showBlockingProgress(show);
        }
        viewCommands.afterApply(showBlockingProgressCommand);
    }

    @Override
    public void showSelectedCard(CardInfo card, int position) {
        // The card and its position are stored in one command and replayed together in the same
        // pair.
        VendorsViewState.ShowSelectedCardCommand showSelectedCardCommand = this.new ShowSelectedCardCommand(card, position);
        viewCommands.beforeApply(showSelectedCardCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showSelectedCard(card, position);
        }
        viewCommands.afterApply(showSelectedCardCommand);
    }

    @Override
    public void showNewCardView() {
        // With no arguments every call builds an identical command, and the strategy keeps at most
        // one of them in the queue.
        VendorsViewState.ShowNewCardViewCommand showNewCardViewCommand = this.new ShowNewCardViewCommand();
        viewCommands.beforeApply(showNewCardViewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showNewCardView();
        }
        viewCommands.afterApply(showNewCardViewCommand);
    }

    @Override
    public void showCardProgress(boolean show) {
        // Only the last on or off value is replayed. For example, true then false leaves just
        // false queued.
        VendorsViewState.ShowCardProgressCommand showCardProgressCommand = this.new ShowCardProgressCommand(show);
        viewCommands.beforeApply(showCardProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showCardProgress(show);
        }
        viewCommands.afterApply(showCardProgressCommand);
    }

    @Override
    public void showEmptyError(boolean show, String error) {
        // The error text stays with its flag, so showEmptyError(false, null) replacing an earlier
        // error also hides it on replay.
        VendorsViewState.ShowEmptyErrorCommand showEmptyErrorCommand = this.new ShowEmptyErrorCommand(show, error);
        viewCommands.beforeApply(showEmptyErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showEmptyError(show, error);
        }
        viewCommands.afterApply(showEmptyErrorCommand);
    }


    @Override
    public void showEmptyProgress(boolean show) {
        // Empty-state progress is separate from the card and form progress tags and replays on its
        // own.
        VendorsViewState.ShowEmptyProgressCommand showEmptyProgressCommand = this.new ShowEmptyProgressCommand(show);
        viewCommands.beforeApply(showEmptyProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showEmptyProgress(show);
        }
        viewCommands.afterApply(showEmptyProgressCommand);
    }


    @Override
    public void showEmptyView(boolean show) {
        // The empty-view flag is kept apart from the empty error, so the two can be replayed in
        // different states.
        VendorsViewState.ShowEmptyViewCommand showEmptyViewCommand = this.new ShowEmptyViewCommand(show);
        viewCommands.beforeApply(showEmptyViewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showEmptyView(show);
        }
        viewCommands.afterApply(showEmptyViewCommand);
    }

    @Override
    public void showMessage(String message) {
        // If no view is attached, the message waits in the queue and reaches the next attaching
        // view once. After a live delivery, afterApply removes it so it is not shown again.
        VendorsViewState.ShowMessageCommand showMessageCommand = this.new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while (iterator.hasNext()) {
            VendorsView view = (VendorsView) iterator.next();
            view.showMessage(message);
        }
        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * The strategy matches on the tag "showInternalVendors". The command holds the caller's list
     * reference, not a copy, so changes made to that list after the call appear on replay.
     */
    public class ShowInternalVendorsCommand extends ViewCommand<VendorsView> {
        public final List<InternalVendor> vendors;

        public ShowInternalVendorsCommand(List<InternalVendor> vendors) {
            super("showInternalVendors", AddToEndSingleStrategy.class);
            this.vendors = vendors;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showInternalVendors(vendors);
        }
    }

    /**
     * Two commands sharing a tag would displace each other, so "showVendorForm" stays distinct
     * from the other tags.
     */
    public class ShowVendorFormCommand extends ViewCommand<VendorsView> {
        public final boolean show;
        public final List<VendorForm> forms;

        public ShowVendorFormCommand(boolean show, List<VendorForm> forms) {
            super("showVendorForm", AddToEndSingleStrategy.class);
            this.show = show;
            this.forms = forms;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showVendorForm(show, forms);
        }
    }

    /**
     * Replays whether vendor form progress is visible.
     */
    public class ShowVendorFormProgressCommand extends ViewCommand<VendorsView> {
        public final boolean show;

        public ShowVendorFormProgressCommand(boolean show) {
            super("showVendorFormProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showVendorFormProgress(show);
        }
    }

    /**
     * Replays whether the blocking progress is visible.
     */
    public class ShowBlockingProgressCommand extends ViewCommand<VendorsView> {
        public final boolean show;

        public ShowBlockingProgressCommand(boolean show) {
            super("showBlockingProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showBlockingProgress(show);
        }
    }

    /**
     * The field named info holds the object passed as card to showSelectedCard, and position is
     * kept beside it.
     */
    public class ShowSelectedCardCommand extends ViewCommand<VendorsView> {
        public final CardInfo info;
        public final int position;

        public ShowSelectedCardCommand(CardInfo info, int position) {
            super("showSelectedCard", AddToEndSingleStrategy.class);
            this.info = info;
            this.position = position;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showSelectedCard(info, position);
        }
    }

    /**
     * This holds no state; apply just repeats the call on the view.
     */
    public class ShowNewCardViewCommand extends ViewCommand<VendorsView> {

        public ShowNewCardViewCommand() {
            super("showNewCardView", AddToEndSingleStrategy.class);
        }

        public void apply(VendorsView mvpView) {
            mvpView.showNewCardView();
        }
    }

    /**
     * Replays the card progress flag, tracked apart from the other progress tags.
     */
    public class ShowCardProgressCommand extends ViewCommand<VendorsView> {
        public final boolean show;

        public ShowCardProgressCommand(boolean show) {
            super("showCardProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showCardProgress(show);
        }
    }

    /**
     * Stores both the visibility and the message of the empty-state error.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<VendorsView> {
        public final boolean show;
        public final String error;

        public ShowEmptyErrorCommand(boolean show, String error) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.show = show;
            this.error = error;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showEmptyError(show, error);
        }
    }

    /**
     * Replays the empty-state progress flag under its own tag.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<VendorsView> {
        public final boolean show;

        public ShowEmptyProgressCommand(boolean show) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showEmptyProgress(show);
        }
    }

    /**
     * Replays the empty-view visibility.
     */
    public class ShowEmptyViewCommand extends ViewCommand<VendorsView> {
        public final boolean show;

        public ShowEmptyViewCommand(boolean show) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showEmptyView(show);
        }
    }

    /**
     * The only command in this class built with OneExecutionStateStrategy, matching the annotation
     * on VendorsView.showMessage.
     */
    public class ShowMessageCommand extends ViewCommand<VendorsView> {
        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(VendorsView mvpView) {
            mvpView.showMessage(message);
        }
    }
}
