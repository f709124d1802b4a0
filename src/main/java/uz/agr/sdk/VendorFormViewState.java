/*
 * Moxy view state for the vendor form screen that turns each VendorFormView call into a command,
 * stores it by strategy in viewCommands, and forwards it to every attached view. Blocking
 * progress, empty-state progress, empty view, empty error and the form list are latest-wins states
 * that a newly attached view receives again. The message is delivered only once. The early return
 * when no view is attached keeps the stored command for that later replay.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.core.entity.vendor.VendorForm;
import uz.agr.sdk.coreui.presentation.vendor.form.VendorFormView;

public class VendorFormViewState extends MvpViewState<VendorFormView> implements VendorFormView {

	@Override
	public void showBlockingProgress(boolean visible) {
		VendorFormShowBlockingProgressCommand command = new VendorFormShowBlockingProgressCommand(visible);
		// beforeApply must run first, because storing the command is what keeps the call for views
		// that are not attached yet.
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showBlockingProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyError(boolean visible, String text) {
		// The visible flag and text travel together in one command, so a replay restores both, and
		// a later call with visible false still replaces an earlier shown error.
		VendorFormShowEmptyErrorCommand command = new VendorFormShowEmptyErrorCommand(visible, text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showEmptyError(visible, text);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyProgress(boolean visible) {
		VendorFormShowEmptyProgressCommand command = new VendorFormShowEmptyProgressCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showEmptyProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyView(boolean visible) {
		VendorFormShowEmptyViewCommand command = new VendorFormShowEmptyViewCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showEmptyView(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showMessage(String text) {
		VendorFormShowMessageCommand command = new VendorFormShowMessageCommand(text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showMessage(text);
		// afterApply runs only after every attached view has received the call; for this one-shot
		// message command, the strategy removes it from the queue at this point.
		viewCommands.afterApply(command);
	}

	@Override
	public void showVendorForm(boolean visible, List<VendorForm> vendorForms) {
		// The command holds the caller's list reference and replays it as is, so if that list is
		// changed afterwards, a replay passes the changed list.
		VendorFormShowVendorFormCommand command = new VendorFormShowVendorFormCommand(visible, vendorForms);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorFormView view : views) view.showVendorForm(visible, vendorForms);
		viewCommands.afterApply(command);
	}

	/**
	 * Each command's apply casts the incoming MvpView to VendorFormView and repeats the original
	 * call with the captured arguments.
	 */
	public class VendorFormShowBlockingProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorFormShowBlockingProgressCommand(boolean visible) {
			super("showBlockingProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showBlockingProgress(visible);
		}
	}

	public class VendorFormShowEmptyErrorCommand extends ViewCommand {
		public final boolean visible;
		public final String message;

		public VendorFormShowEmptyErrorCommand(boolean visible, String message) {
			// Because replacement is by command class, a later showEmptyError(false, null)
			// supersedes showEmptyError(true, text), and none of the old text is replayed.
			super("showEmptyError", AddToEndSingleStrategy.class);
			this.visible = visible;
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showEmptyError(visible, message);
		}
	}

	public class VendorFormShowEmptyProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorFormShowEmptyProgressCommand(boolean visible) {
			super("showEmptyProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showEmptyProgress(visible);
		}
	}

	public class VendorFormShowEmptyViewCommand extends ViewCommand {
		public final boolean visible;

		public VendorFormShowEmptyViewCommand(boolean visible) {
			super("showEmptyView", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showEmptyView(visible);
		}
	}

	public class VendorFormShowMessageCommand extends ViewCommand {
		public final String text;

		public VendorFormShowMessageCommand(String text) {
			// One-shot: shown once to the views present, or to the first view that attaches, and
			// never replayed after that.
			super("showMessage", OneExecutionStateStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showMessage(text);
		}
	}

	public class VendorFormShowVendorFormCommand extends ViewCommand {
		public final boolean visible;
		public final List<VendorForm> vendorForms;

		public VendorFormShowVendorFormCommand(boolean visible, List<VendorForm> vendorForms) {
			// Only the latest form list survives in the queue; two loads in a row leave the second
			// list for replay.
			super("showVendorForm", AddToEndSingleStrategy.class);
			this.visible = visible;
			this.vendorForms = vendorForms;
		}

		@Override
		public void apply(MvpView view) {
			((VendorFormView) view).showVendorForm(visible, vendorForms);
		}
	}
}
