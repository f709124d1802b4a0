/*
 * Moxy view state for the vendor pay confirmation screen. Each VendorPayConfirmView call becomes a
 * command that viewCommands records under its strategy before it is forwarded to every attached
 * view. Progress, info text, resend button and timeout text are latest-wins states replayed to a
 * view that attaches later. The message is a one-shot command. Commands issued while no view is
 * attached wait in the queue until one is.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.coreui.presentation.vendor.confirm.VendorPayConfirmView;

public class VendorPayConfirmViewState extends MvpViewState<VendorPayConfirmView> implements VendorPayConfirmView {

	@Override
	public void showEmptyProgress(boolean visible) {
		VendorPayConfirmShowEmptyProgressCommand command = new VendorPayConfirmShowEmptyProgressCommand(visible);
		// The command is stored first, so the call is not lost when hasNotView makes the method
		// return early.
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorPayConfirmView view : views) view.showEmptyProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showInfoText(String message) {
		VendorPayConfirmShowInfoTextCommand command = new VendorPayConfirmShowInfoTextCommand(message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorPayConfirmView view : views) view.showInfoText(message);
		viewCommands.afterApply(command);
	}

	@Override
	public void showMessage(String message) {
		// The message command is removed after its first delivery and is not shown again to a
		// reattached view.
		VendorPayConfirmShowMessageCommand command = new VendorPayConfirmShowMessageCommand(message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorPayConfirmView view : views) view.showMessage(message);
		viewCommands.afterApply(command);
	}

	@Override
	public void showResendBtn(boolean visible) {
		// The resend button flag is latest-wins: showResendBtn(false) then showResendBtn(true)
		// leaves only true to replay.
		VendorPayConfirmShowResendBtnCommand command = new VendorPayConfirmShowResendBtnCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorPayConfirmView view : views) view.showResendBtn(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showTimeOutText(boolean visible, String message) {
		// Visibility and text form one command, so a replay restores the pair together and never
		// mixes a flag from one call with text from another.
		VendorPayConfirmShowTimeOutTextCommand command = new VendorPayConfirmShowTimeOutTextCommand(visible, message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorPayConfirmView view : views) view.showTimeOutText(visible, message);
		viewCommands.afterApply(command);
	}

	/**
	 * Inner commands carry the call's arguments and, in apply, cast the MvpView to
	 * VendorPayConfirmView to repeat the call.
	 */
	public class VendorPayConfirmShowEmptyProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorPayConfirmShowEmptyProgressCommand(boolean visible) {
			super("showEmptyProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorPayConfirmView) view).showEmptyProgress(visible);
		}
	}

	public class VendorPayConfirmShowInfoTextCommand extends ViewCommand {
		public final String text;

		public VendorPayConfirmShowInfoTextCommand(String text) {
			// Latest-wins: the newest info text replaces any earlier one in the queue.
			super("showInfoText", AddToEndSingleStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(MvpView view) {
			((VendorPayConfirmView) view).showInfoText(text);
		}
	}

	public class VendorPayConfirmShowMessageCommand extends ViewCommand {
		public final String message;

		public VendorPayConfirmShowMessageCommand(String message) {
			super("showMessage", OneExecutionStateStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((VendorPayConfirmView) view).showMessage(message);
		}
	}

	public class VendorPayConfirmShowResendBtnCommand extends ViewCommand {
		public final boolean visible;

		public VendorPayConfirmShowResendBtnCommand(boolean visible) {
			super("showResendBtn", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorPayConfirmView) view).showResendBtn(visible);
		}
	}

	public class VendorPayConfirmShowTimeOutTextCommand extends ViewCommand {
		public final boolean visible;
		public final String message;

		public VendorPayConfirmShowTimeOutTextCommand(boolean visible, String message) {
			// Only the newest timeout state is kept; for example, (true, text) followed by (false,
			// null) leaves just the hidden state for replay.
			super("showTimeOutText", AddToEndSingleStrategy.class);
			this.visible = visible;
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((VendorPayConfirmView) view).showTimeOutText(visible, message);
		}
	}
}
