/*
 * Moxy view state for CardConfirmView. Each show method wraps its arguments in a command, lets
 * viewCommands queue it, calls the same method on every attached view, then lets the strategy
 * finish. A view that attaches later receives the queued commands, so the strategies shape what it
 * sees. Every command except MessageCommand uses AddToEndSingleStrategy and keeps only its latest
 * call. MessageCommand uses OneExecutionStateStrategy and is removed once it has run. The inner
 * command classes only hold arguments and repeat the call in apply.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.coreui.presentation.card.confirm.CardConfirmView;

public class CardConfirmViewState extends MvpViewState<CardConfirmView> implements CardConfirmView {

    @Override
    public void showEmptyProgress(boolean visible) {
        EmptyProgressCommand command = new EmptyProgressCommand(visible);
        // beforeApply runs first so the command is queued even when no view is attached. It
        // replaces any earlier showEmptyProgress command, so showEmptyProgress(true) followed by
        // showEmptyProgress(false) leaves only false for replay.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued until a view attaches and
        // receives it.
        if (hasNotView()) {
            return;
        }

        for (CardConfirmView view : views) {
            view.showEmptyProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoText(String text) {
        InfoTextCommand command = new InfoTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardConfirmView view : views) {
            view.showInfoText(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This command is one-shot. beforeApply queues it and afterApply removes it once the attached
     * views have shown it, so a view that attaches again does not show the same message twice. If
     * no view is attached, it waits in the queue for the first one.
     */
    @Override
    public void showMessage(String message) {
        MessageCommand command = new MessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardConfirmView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showResendBtn(boolean visible) {
        ResendBtnCommand command = new ResendBtnCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardConfirmView view : views) {
            view.showResendBtn(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTimeOutText(boolean visible, String time) {
        // Both arguments travel in one command, so a replay restores visibility and time text
        // together rather than from separate calls.
        TimeOutTextCommand command = new TimeOutTextCommand(visible, time);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardConfirmView view : views) {
            view.showTimeOutText(visible, time);
        }

        viewCommands.afterApply(command);
    }

    public class EmptyProgressCommand extends ViewCommand<CardConfirmView> {
        public final boolean visible;

        public EmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardConfirmView view) {
            view.showEmptyProgress(visible);
        }
    }

    public class InfoTextCommand extends ViewCommand<CardConfirmView> {
        public final String text;

        public InfoTextCommand(String text) {
            super("showInfoText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(CardConfirmView view) {
            view.showInfoText(text);
        }
    }

    public class MessageCommand extends ViewCommand<CardConfirmView> {
        public final String message;

        public MessageCommand(String message) {
            // OneExecutionStateStrategy is what makes this command delivered once, unlike the
            // other four commands in this class.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardConfirmView view) {
            view.showMessage(message);
        }
    }

    public class ResendBtnCommand extends ViewCommand<CardConfirmView> {
        public final boolean visible;

        public ResendBtnCommand(boolean visible) {
            super("showResendBtn", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CardConfirmView view) {
            view.showResendBtn(visible);
        }
    }

    /**
     * Replaying this command passes the stored visible flag and time string unchanged to the view.
     */
    public class TimeOutTextCommand extends ViewCommand<CardConfirmView> {
        public final boolean visible;
        public final String time;

        public TimeOutTextCommand(boolean visible, String time) {
            super("showTimeOutText", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.time = time;
        }

        @Override
        public void apply(CardConfirmView view) {
            view.showTimeOutText(visible, time);
        }
    }
}
