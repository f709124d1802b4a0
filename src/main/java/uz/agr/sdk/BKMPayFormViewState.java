/*
 * Implements BKMPayFormView over Moxy's MvpViewState so a presenter can call view methods whether
 * or not a view is attached. Each method wraps its arguments in a nested ViewCommand and passes it
 * to the shared viewCommands queue through beforeApply. It then calls the same method on every
 * view in views and calls afterApply. All commands except ShowMessageCommand use
 * AddToEndSingleStrategy, so the queue keeps the newest command of each class; ShowMessageCommand
 * is one-shot.
 */
package uz.agr.sdk;

import java.util.List;
import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.vendor.Vendor;
import uz.agr.sdk.core.entity.vendor.VendorForm;

/**
 * Moxy view state for BKMPayFormView. Calls are queued as commands, forwarded to attached views
 * and replayed on attach. Without a view they are only queued.
 */
public class BKMPayFormViewState extends MvpViewState<BKMPayFormView> implements BKMPayFormView {

    /**
     * Holds the vendor for replay. AddToEndSingleStrategy drops an older ShowVendorInfoCommand
     * when this one is queued, so a reattached view sees only the latest vendor.
     */
    public class ShowVendorInfoCommand extends ViewCommand<BKMPayFormView> {
        public final  Vendor vendor;

        public ShowVendorInfoCommand(Vendor vendor) {
            super("showVendorInfo", AddToEndSingleStrategy.class);
            this.vendor = vendor;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showVendorInfo(this.vendor);
        }
    }

    /**
     * Example: vendors A then B sent while detached leave only B's command queued, and B is what
     * the next view receives.
     */
    @Override
    public void showVendorInfo(Vendor vendor) {
        ViewCommand command = new ShowVendorInfoCommand(vendor);
        // beforeApply updates the queue first, so the stored state changes even when no view is
        // attached.
        this.viewCommands.beforeApply(command);
        // With no view attached, nothing is forwarded and afterApply is skipped, leaving the
        // command for the next attach.
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showVendorInfo(vendor);
            }
            // AddToEndSingle does nothing in afterApply, so the command stays queued for views
            // that attach later.
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the same Map instance it was given, so entries the caller changes after this call show
     * up when the command is replayed.
     */
    public class FillVendorFormCommand extends ViewCommand<BKMPayFormView> {
        public final  Map<String, String> fields;

        public FillVendorFormCommand(Map<String, String> fields) {
            super("fillVendorForm", AddToEndSingleStrategy.class);
            this.fields = fields;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.fillVendorForm(this.fields);
        }
    }

    @Override
    public void fillVendorForm(Map<String, String> fields) {
        ViewCommand command = new FillVendorFormCommand(fields);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.fillVendorForm(fields);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Visibility and message travel in one command. A later call with visible false replaces a
     * shown error, and a reattached view gets the hidden state.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<BKMPayFormView> {
        public final  String message;
        public final  boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showEmptyError(this.visible, this.message);
        }
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        ViewCommand command = new ShowEmptyErrorCommand(visible, message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showEmptyError(visible, message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * This is a class of its own, apart from the empty view and empty error commands. These three
     * states are queued side by side, and each replays its own latest value.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<BKMPayFormView> {
        public final  boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showEmptyProgress(this.visible);
        }
    }

    /**
     * Example: true then false while detached leaves one command with visible false, so a
     * reattached view does not come back with progress shown.
     */
    @Override
    public void showEmptyProgress(boolean visible) {
        ViewCommand command = new ShowEmptyProgressCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showEmptyProgress(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowEmptyViewCommand extends ViewCommand<BKMPayFormView> {
        public final  boolean visible;

        public ShowEmptyViewCommand(boolean visible) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showEmptyView(this.visible);
        }
    }

    @Override
    public void showEmptyView(boolean visible) {
        ViewCommand command = new ShowEmptyViewCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showEmptyView(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, matching the interface annotation on showMessage. The
     * strategy here is written out by hand and does not follow changes to that annotation.
     */
    public class ShowMessageCommand extends ViewCommand<BKMPayFormView> {
        public final  String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showMessage(this.message);
        }
    }

    /**
     * With a view attached, afterApply drops the command right after delivery. With none, the
     * message waits in the queue and is shown once on the next attach.
     */
    @Override
    public void showMessage(String message) {
        ViewCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Pairs the flag with the VendorForm list reference. A newer ShowVendorFormCommand, with
     * either flag value, replaces it.
     */
    public class ShowVendorFormCommand extends ViewCommand<BKMPayFormView> {
        public final  List<VendorForm> forms;
        public final  boolean visible;

        public ShowVendorFormCommand(boolean visible, List<VendorForm> forms) {
            super("showVendorForm", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.forms = forms;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.showVendorForm(this.visible, this.forms);
        }
    }

    @Override
    public void showVendorForm(boolean visible, List<VendorForm> forms) {
        ViewCommand command = new ShowVendorFormCommand(visible, forms);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.showVendorForm(visible, forms);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replays the last toolbar title id, so a recreated view gets its title without the presenter
     * sending it again.
     */
    public class SetToolbarTitleCommand extends ViewCommand<BKMPayFormView> {
        public final  int title;

        public SetToolbarTitleCommand(int title) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(BKMPayFormView view) {
            view.setToolbarTitle(this.title);
        }
    }

    @Override
    public void setToolbarTitle(int title) {
        ViewCommand command = new SetToolbarTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (BKMPayFormView view : this.views) {
                view.setToolbarTitle(title);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
