/*
 * Records and forwards AddCardView calls through Moxy's view state, so a presenter can call these
 * methods whether or not a view is attached. Each public method wraps its arguments in a matching
 * inner command and registers it in viewCommands under that command's strategy. It then calls
 * every attached view directly and lets the strategy finish. Commands left in the queue are
 * replayed through apply when a view attaches later, which keeps dialogs, progress and errors
 * consistent when a view is recreated.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.coreui.presentation.card.add.AddCardView;

public class AddCardViewState extends MvpViewState<AddCardView> implements AddCardView {

    /**
     * Dialog visibility uses OneExecutionStateStrategy: once applied to an attached view it leaves
     * the queue, so a recreated view does not reopen the dialog.
     */
    public class ShowDialogCommand extends ViewCommand<AddCardView> {

        public final boolean visible;

        public ShowDialogCommand(boolean visible) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AddCardView mvpView) {
            mvpView.showDialog(this.visible);
        }
    }

    public class ShowEmptyErrorCommand extends ViewCommand<AddCardView> {

        public final String message;

        public final boolean visible;

        public ShowEmptyErrorCommand(boolean visible, String message) {
            // AddToEndSingleStrategy keeps only the latest error state, so replay shows the last
            // visible flag and message rather than every earlier call.
            super("showEmptyError", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.message = message;
        }

        @Override
        public void apply(AddCardView mvpView) {
            mvpView.showEmptyError(this.visible, this.message);
        }
    }

    public class ShowEmptyProgressCommand extends ViewCommand<AddCardView> {

        public final boolean visible;

        public ShowEmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AddCardView mvpView) {
            mvpView.showEmptyProgress(this.visible);
        }
    }

    public class ShowMessageCommand extends ViewCommand<AddCardView> {

        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddCardView mvpView) {
            mvpView.showMessage(this.message);
        }
    }

    @Override
    public void showDialog(boolean visible) {
        AddCardViewState.ShowDialogCommand command = new AddCardViewState.ShowDialogCommand(visible);
        // beforeApply must run before the attached-view check so the command is queued even when
        // no view is present; that queued copy is what a view receives on attach.
        viewCommands.beforeApply(command);
        // With no view, afterApply is skipped, so a one-shot command such as showDialog stays
        // queued until a view attaches and runs it.
        if (hasNotView()) {
            return;
        }
        for (AddCardView view : views) {
            view.showDialog(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyError(boolean visible, String message) {
        AddCardViewState.ShowEmptyErrorCommand command = new AddCardViewState.ShowEmptyErrorCommand(visible, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddCardView view : views) {
            view.showEmptyError(visible, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        AddCardViewState.ShowEmptyProgressCommand command = new AddCardViewState.ShowEmptyProgressCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddCardView view : views) {
            view.showEmptyProgress(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        AddCardViewState.ShowMessageCommand command = new AddCardViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddCardView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }
}
