/*
 * Records every SavedPaymentFormView call as a Moxy command, so the presenter's latest form,
 * progress, empty and error states survive view detach and recreation. Each method builds its
 * command, lets viewCommands.beforeApply update the queue under the command's strategy, and
 * forwards the call to every attached view. Only when at least one view was attached does it call
 * afterApply. AddToEndSingleStrategy commands keep only the newest of their class; showMessage is
 * one-shot and leaves the queue once delivered.
 */
package uz.agr.sdk;

import java.util.List;
import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.vendor.VendorForm;
import uz.agr.sdk.coreui.presentation.vendor.saved.SavedPaymentFormView;

public class SavedPaymentFormViewState extends MvpViewState<SavedPaymentFormView> implements SavedPaymentFormView {

    /**
     * Captures the field map by reference. If the presenter reuses and edits one map, a replay
     * sends its current contents rather than those at call time.
     */
    public class FillVendorFormCommand extends ViewCommand<SavedPaymentFormView> {
        public final  Map<String, String> fields;

        public FillVendorFormCommand(Map<String, String> fields) {
            super("fillVendorForm", AddToEndSingleStrategy.class);
            this.fields = fields;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.fillVendorForm(this.fields);
        }
    }

    /**
     * Without an attached view, the map sits in the queue and fills the form when a view attaches.
     * A later fill replaces it there.
     */
    @Override
    public void fillVendorForm(Map<String, String> fields) {
        ViewCommand command = new FillVendorFormCommand(fields);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.fillVendorForm(fields);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * This is a separate class from ShowEmptyProgressCommand, so blocking and empty progress are
     * replayed independently. Hiding one leaves the other's queued state alone.
     */
    public class ShowBlockingProgressCommand extends ViewCommand<SavedPaymentFormView> {
        public final  boolean visible;

        public ShowBlockingProgressCommand(boolean visible) {
            super("showBlockingProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showBlockingProgress(this.visible);
        }
    }

    /**
     * Calling with false after true leaves only the false command queued, so a view recreated
     * after the work ends does not come back with the blocking progress shown.
     */
    @Override
    public void showBlockingProgress(boolean visible) {
        ViewCommand command = new ShowBlockingProgressCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showBlockingProgress(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Both fields are final and set once, so a queued command replays exactly the flag and message
     * reference passed in.
     */
    public class ShowEmptyErrorCommand extends ViewCommand<SavedPaymentFormView> {
        public final  String message;
        public final  boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showEmptyError(this.visible, this.message);
        }
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        ViewCommand command = new ShowEmptyErrorCommand(visible, message);
        this.viewCommands.beforeApply(command);
        // Skipping afterApply here changes nothing for this strategy, since AddToEndSingle keeps
        // its command either way. It matters only for one-shot commands.
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showEmptyError(visible, message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<SavedPaymentFormView> {
        public final  boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showEmptyProgress(this.visible);
        }
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        ViewCommand command = new ShowEmptyProgressCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showEmptyProgress(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Carries a single flag; replay shows or hides the empty view as last requested.
     */
    public class ShowEmptyViewCommand extends ViewCommand<SavedPaymentFormView> {
        public final  boolean visible;

        public ShowEmptyViewCommand(boolean visible) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showEmptyView(this.visible);
        }
    }

    @Override
    public void showEmptyView(boolean visible) {
        ViewCommand command = new ShowEmptyViewCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showEmptyView(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-shot: the command is queued on beforeApply and removed on afterApply, so a message
     * delivered to a live view is not repeated after recreation.
     */
    public class ShowMessageCommand extends ViewCommand<SavedPaymentFormView> {
        public final  String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showMessage(this.message);
        }
    }

    /**
     * If no view is attached, afterApply is not reached. The message stays queued until the next
     * view attaches and receives it once.
     */
    @Override
    public void showMessage(String message) {
        ViewCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Holds the list reference with the flag, so replay rebuilds the form from that same list
     * object.
     */
    public class ShowVendorFormCommand extends ViewCommand<SavedPaymentFormView> {
        public final  List<VendorForm> forms;
        public final  boolean visible;

        public ShowVendorFormCommand(boolean visible, List<VendorForm> forms) {
            super("showVendorForm", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.forms = forms;
        }

        @Override
        public void apply(SavedPaymentFormView view) {
            view.showVendorForm(this.visible, this.forms);
        }
    }

    /**
     * Replaces any earlier queued ShowVendorFormCommand, whatever its flag, so only the newest
     * form state is restored.
     */
    @Override
    public void showVendorForm(boolean visible, List<VendorForm> forms) {
        ViewCommand command = new ShowVendorFormCommand(visible, forms);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (SavedPaymentFormView view : this.views) {
                view.showVendorForm(visible, forms);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
