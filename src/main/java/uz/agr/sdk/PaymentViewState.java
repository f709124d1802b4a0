/*
 * Moxy view state for PaymentView with eight show methods. Each one wraps its arguments in a
 * command, queues it in viewCommands, calls every attached view, and lets the strategy finish.
 * Views that attach later are brought up to date from the queue through the commands' apply
 * methods. Seven commands use AddToEndSingleStrategy, so each method keeps only its newest call.
 * MessageCommand uses OneExecutionStateStrategy and leaves the queue once it has been shown.
 * Showing and replaying always use the same method and arguments, so a live view and a reattached
 * view end in the same state.
 */
package uz.agr.sdk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.tuple.Tuple5;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void showProgress(boolean visible) {
        ProgressCommand command = new ProgressCommand(visible);
        // Queuing happens before the view check, so the newest progress state is kept even while
        // no view is attached. An older showProgress command is dropped here.
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves the command queued. The next attaching view receives
        // it through ProgressCommand.apply.
        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showProgress(visible);
        }

        // afterApply only changes the queue for the one-shot message command. For the others it
        // leaves the queued command in place.
        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentError(String message) {
        // Unlike showMessage, the payment error uses the replace-latest strategy, so the last
        // error stays queued and is shown again to a view that attaches later.
        PaymentErrorCommand command = new PaymentErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPaymentError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyProgress(boolean visible) {
        // showEmptyProgress and showProgress are separate commands and are replaced independently.
        // Calling showProgress(true) and then showEmptyProgress(false) leaves both queued.
        EmptyProgressCommand command = new EmptyProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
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

        for (PaymentView view : views) {
            view.showInfoText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // The message is queued, shown, and then removed by afterApply. If no view is attached, it
        // stays queued and is shown once on attach.
        MessageCommand command = new MessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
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

        for (PaymentView view : views) {
            view.showResendBtn(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTimeOutText(boolean visible, String time) {
        // The flag and the time string are replaced together, so a replay never mixes values from
        // two different calls.
        TimeOutTextCommand command = new TimeOutTextCommand(visible, time);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showTimeOutText(visible, time);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessFull(Tuple5 tuple5) {
        // The success command keeps only the latest result and is replayed like the others. It
        // does not remove the progress or error commands already queued.
        SuccessCommand command = new SuccessCommand(tuple5);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showSuccessFull(tuple5);
        }

        viewCommands.afterApply(command);
    }

    public class ProgressCommand extends ViewCommand<PaymentView> {
        public final boolean visible;

        public ProgressCommand(boolean visible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView view) {
            view.showProgress(visible);
        }
    }

    public class PaymentErrorCommand extends ViewCommand<PaymentView> {
        public final String message;

        public PaymentErrorCommand(String message) {
            // AddToEndSingleStrategy keeps the last error for replay, in contrast to
            // MessageCommand below.
            super("showPaymentError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentView view) {
            view.showPaymentError(message);
        }
    }

    public class EmptyProgressCommand extends ViewCommand<PaymentView> {
        public final boolean visible;

        public EmptyProgressCommand(boolean visible) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView view) {
            view.showEmptyProgress(visible);
        }
    }

    public class InfoTextCommand extends ViewCommand<PaymentView> {
        public final String text;

        public InfoTextCommand(String text) {
            super("showInfoText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentView view) {
            view.showInfoText(text);
        }
    }

    public class MessageCommand extends ViewCommand<PaymentView> {
        public final String message;

        public MessageCommand(String message) {
            // This is the only one-shot command in the class, and it matches the annotation on
            // PaymentView.showMessage.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentView view) {
            view.showMessage(message);
        }
    }

    public class ResendBtnCommand extends ViewCommand<PaymentView> {
        public final boolean visible;

        public ResendBtnCommand(boolean visible) {
            super("showResendBtn", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView view) {
            view.showResendBtn(visible);
        }
    }

    public class TimeOutTextCommand extends ViewCommand<PaymentView> {
        public final boolean visible;
        public final String time;

        public TimeOutTextCommand(boolean visible, String time) {
            super("showTimeOutText", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.time = time;
        }

        @Override
        public void apply(PaymentView view) {
            view.showTimeOutText(visible, time);
        }
    }

    public class SuccessCommand extends ViewCommand<PaymentView> {
        /**
         * The result object is stored by reference and passed unchanged to the view in apply.
         */
        public final Tuple5 tuple5;

        public SuccessCommand(Tuple5 tuple5) {
            super("showSuccessFull", AddToEndSingleStrategy.class);
            this.tuple5 = tuple5;
        }

        @Override
        public void apply(PaymentView view) {
            view.showSuccessFull(tuple5);
        }
    }

}
