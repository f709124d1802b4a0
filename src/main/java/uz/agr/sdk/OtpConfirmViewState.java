/*
 * Moxy view state for OtpConfirmView. Each show method builds a command from its arguments, queues
 * it in viewCommands, calls every attached view, and then calls afterApply. A view attaching later
 * is brought up to date from that queue through each command's apply. Four commands use
 * AddToEndSingleStrategy and keep only their newest call. MessageCommand uses
 * OneExecutionStateStrategy, matching the annotation on OtpConfirmView.showMessage.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OtpConfirmViewState extends MvpViewState<OtpConfirmView> implements OtpConfirmView {

    @Override
    public void showEmptyProgress(boolean visible) {
        EmptyProgressCommand command = new EmptyProgressCommand(visible);
        // This is queued before any view check, so the latest progress state survives while no
        // view is attached. A second showEmptyProgress call replaces this one.
        viewCommands.beforeApply(command);

        // Returning early skips afterApply. For the replace-latest commands that changes nothing,
        // and for MessageCommand it keeps the message pending.
        if (hasNotView()) {
            return;
        }

        for (OtpConfirmView view : views) {
            view.showEmptyProgress(visible);
        }

        // afterApply lets the strategy finish. Only the one-shot strategy removes the command
        // here.
        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoText(String text) {
        InfoTextCommand command = new InfoTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OtpConfirmView view : views) {
            view.showInfoText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // The message is queued and then removed in afterApply once the attached views have shown
        // it, so showMessage("a") followed by a view reattaching shows "a" only once.
        MessageCommand command = new MessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OtpConfirmView view : views) {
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

        for (OtpConfirmView view : views) {
            view.showResendBtn(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTimeOutText(boolean visible, String time) {
        // Visibility and time are kept in one command, so showTimeOutText(true, t) followed by
        // showTimeOutText(false, t2) replays only (false, t2).
        TimeOutTextCommand command = new TimeOutTextCommand(visible, time);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OtpConfirmView view : views) {
            view.showTimeOutText(visible, time);
        }

        viewCommands.afterApply(command);
    }

    public class EmptyProgressCommand extends ViewCommand<OtpConfirmView> {
        public final boolean visible;

        public EmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(OtpConfirmView view) {
            view.showEmptyProgress(visible);
        }
    }

    public class InfoTextCommand extends ViewCommand<OtpConfirmView> {
        public final String text;

        public InfoTextCommand(String text) {
            super("showInfoText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OtpConfirmView view) {
            view.showInfoText(text);
        }
    }

    public class MessageCommand extends ViewCommand<OtpConfirmView> {
        public final String message;

        public MessageCommand(String message) {
            // This strategy must match the annotation on OtpConfirmView.showMessage, or replay
            // behaviour would differ from the interface contract.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OtpConfirmView view) {
            view.showMessage(message);
        }
    }

    public class ResendBtnCommand extends ViewCommand<OtpConfirmView> {
        public final boolean visible;

        public ResendBtnCommand(boolean visible) {
            super("showResendBtn", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(OtpConfirmView view) {
            view.showResendBtn(visible);
        }
    }

    /**
     * Holds the latest visibility flag and time string for replay.
     */
    public class TimeOutTextCommand extends ViewCommand<OtpConfirmView> {
        public final boolean visible;
        public final String time;

        public TimeOutTextCommand(boolean visible, String time) {
            super("showTimeOutText", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.time = time;
        }

        @Override
        public void apply(OtpConfirmView view) {
            view.showTimeOutText(visible, time);
        }
    }
}
