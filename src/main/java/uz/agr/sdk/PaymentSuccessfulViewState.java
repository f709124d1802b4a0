/*
 * Moxy view state for the payment success screen. Each call is wrapped in a command, stored by
 * viewCommands under the command's strategy, forwarded to every attached PaymentSuccessfulView,
 * and replayed to views that attach later. Progress and the save-payment view are kept as
 * latest-wins state, while the message, save dialog and toast are one-shot commands.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.coreui.presentation.success.PaymentSuccessfulView;

public class PaymentSuccessfulViewState extends MvpViewState<PaymentSuccessfulView> implements PaymentSuccessfulView {

	@Override
	public void showEmptyProgress(boolean visible) {
		// The command is recorded before the view check, so a detached screen still receives the
		// last progress visibility once a view attaches.
		PaymentShowEmptyProgressCommand command = new PaymentShowEmptyProgressCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (PaymentSuccessfulView view : views) view.showEmptyProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showMessage(String message) {
		PaymentShowMessageCommand command = new PaymentShowMessageCommand(message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (PaymentSuccessfulView view : views) view.showMessage(message);
		viewCommands.afterApply(command);
	}

	@Override
	public void showSavePaymentDialog(String message) {
		// The dialog command is one-shot: with no view attached it waits in the queue, and once
		// applied it is removed, so a reattached view does not reopen it.
		PaymentShowSavePaymentDialogCommand command = new PaymentShowSavePaymentDialogCommand(message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (PaymentSuccessfulView view : views) view.showSavePaymentDialog(message);
		viewCommands.afterApply(command);
	}

	@Override
	public void showSavePaymentView(boolean visible) {
		PaymentShowSavePaymentViewCommand command = new PaymentShowSavePaymentViewCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (PaymentSuccessfulView view : views) view.showSavePaymentView(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showToast(String text) {
		// Toasts follow the same one-shot rule as messages: queued while no view is present and
		// dropped after one delivery.
		PaymentShowToastCommand command = new PaymentShowToastCommand(text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (PaymentSuccessfulView view : views) view.showToast(text);
		viewCommands.afterApply(command);
	}

	/**
	 * Each command below captures its arguments and, in apply, casts the plain MvpView it receives
	 * to repeat the matching PaymentSuccessfulView call.
	 */
	public class PaymentShowEmptyProgressCommand extends ViewCommand {
		public final boolean visible;

		public PaymentShowEmptyProgressCommand(boolean visible) {
			// AddToEndSingleStrategy drops any earlier command of this class, so
			// showEmptyProgress(true) followed by showEmptyProgress(false) leaves only false to
			// replay.
			super("showEmptyProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((PaymentSuccessfulView) view).showEmptyProgress(visible);
		}
	}

	public class PaymentShowMessageCommand extends ViewCommand {
		public final String message;

		public PaymentShowMessageCommand(String message) {
			super("showMessage", OneExecutionStateStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((PaymentSuccessfulView) view).showMessage(message);
		}
	}

	public class PaymentShowSavePaymentDialogCommand extends ViewCommand {
		public final String message;

		public PaymentShowSavePaymentDialogCommand(String message) {
			super("showSavePaymentDialog", OneExecutionStateStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((PaymentSuccessfulView) view).showSavePaymentDialog(message);
		}
	}

	public class PaymentShowSavePaymentViewCommand extends ViewCommand {
		public final boolean visible;

		public PaymentShowSavePaymentViewCommand(boolean visible) {
			// Also latest-wins: only the most recent visibility of the save-payment view is
			// restored to a view that attaches later.
			super("showSavePaymentView", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((PaymentSuccessfulView) view).showSavePaymentView(visible);
		}
	}

	public class PaymentShowToastCommand extends ViewCommand {
		public final String text;

		public PaymentShowToastCommand(String text) {
			super("showToast", OneExecutionStateStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(MvpView view) {
			((PaymentSuccessfulView) view).showToast(text);
		}
	}
}
