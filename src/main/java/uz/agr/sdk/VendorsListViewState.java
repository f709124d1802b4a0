/*
 * Moxy view state for the vendors list screen that records each VendorsListView call as a command
 * in viewCommands and forwards it to every attached view. Category vendors, full-screen progress,
 * empty view, empty error, and the separate progress and error for vendor loading and saved
 * payments are latest-wins states. A view that attaches later is therefore brought to the last
 * value of each. The message is delivered once. Each method stores its command before checking for
 * views and reports it applied only after forwarding it.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import uz.agr.sdk.coreui.presentation.vendor.VendorsListView;

public class VendorsListViewState extends MvpViewState<VendorsListView> implements VendorsListView {

	@Override
	public void showCategoryVendors(List<?> vendors) {
		// The wildcard list is stored by reference and passed to views unchanged, whatever its
		// element type.
		VendorsListShowCategoryVendorsCommand command = new VendorsListShowCategoryVendorsCommand(vendors);
		viewCommands.beforeApply(command);
		// With no view attached the method stops after storing, leaving the command to be replayed
		// when a view attaches.
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showCategoryVendors(vendors);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyError(boolean visible, String text) {
		// A call with visible false replaces an earlier error command, so a view that reattaches
		// does not see the older error.
		VendorsListShowEmptyErrorCommand command = new VendorsListShowEmptyErrorCommand(visible, text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showEmptyError(visible, text);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyProgress(boolean visible) {
		VendorsListShowEmptyProgressCommand command = new VendorsListShowEmptyProgressCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showEmptyProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmptyView(boolean visible) {
		VendorsListShowEmptyViewCommand command = new VendorsListShowEmptyViewCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showEmptyView(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showMessage(String text) {
		VendorsListShowMessageCommand command = new VendorsListShowMessageCommand(text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showMessage(text);
		viewCommands.afterApply(command);
	}

	@Override
	public void showVendorsLoadingProgress(boolean visible) {
		// Vendor loading and saved-payments loading use separate command classes, so each keeps
		// its own last progress state, and hiding one does not affect the other.
		VendorsListShowVendorsLoadingProgressCommand command = new VendorsListShowVendorsLoadingProgressCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showVendorsLoadingProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showSavedPaymentsLoadingProgress(boolean visible) {
		VendorsListShowSavedPaymentsLoadingProgressCommand command = new VendorsListShowSavedPaymentsLoadingProgressCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showSavedPaymentsLoadingProgress(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showSavedPaymentsLoadingError(boolean visible, String message) {
		// The saved-payments section error is stored with its message and kept apart from the
		// full-screen empty error.
		VendorsListShowSavedPaymentsLoadingErrorCommand command = new VendorsListShowSavedPaymentsLoadingErrorCommand(visible, message);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (VendorsListView view : views) view.showSavedPaymentsLoadingError(visible, message);
		viewCommands.afterApply(command);
	}

	/**
	 * Commands hold the captured arguments and, in apply, cast the MvpView to VendorsListView
	 * before repeating the call.
	 */
	public class VendorsListShowCategoryVendorsCommand extends ViewCommand {
		public final List<?> categoryVendors;

		public VendorsListShowCategoryVendorsCommand(List<?> categoryVendors) {
			// AddToEndSingleStrategy replaces any earlier list command, so calls with lists A and
			// then B leave only B for replay.
			super("showCategoryVendors", AddToEndSingleStrategy.class);
			this.categoryVendors = categoryVendors;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showCategoryVendors(categoryVendors);
		}
	}

	public class VendorsListShowEmptyErrorCommand extends ViewCommand {
		public final boolean visible;
		public final String message;

		public VendorsListShowEmptyErrorCommand(boolean visible, String message) {
			super("showEmptyError", AddToEndSingleStrategy.class);
			this.visible = visible;
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showEmptyError(visible, message);
		}
	}

	public class VendorsListShowEmptyProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorsListShowEmptyProgressCommand(boolean visible) {
			super("showEmptyProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showEmptyProgress(visible);
		}
	}

	public class VendorsListShowEmptyViewCommand extends ViewCommand {
		public final boolean visible;

		public VendorsListShowEmptyViewCommand(boolean visible) {
			super("showEmptyView", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showEmptyView(visible);
		}
	}

	public class VendorsListShowMessageCommand extends ViewCommand {
		public final String text;

		public VendorsListShowMessageCommand(String text) {
			// One-shot: applied once and then removed, so a reattached view does not repeat the
			// message.
			super("showMessage", OneExecutionStateStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showMessage(text);
		}
	}

	public class VendorsListShowVendorsLoadingProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorsListShowVendorsLoadingProgressCommand(boolean visible) {
			super("showVendorsLoadingProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showVendorsLoadingProgress(visible);
		}
	}

	public class VendorsListShowSavedPaymentsLoadingProgressCommand extends ViewCommand {
		public final boolean visible;

		public VendorsListShowSavedPaymentsLoadingProgressCommand(boolean visible) {
			// Latest-wins per command class: showSavedPaymentsLoadingProgress(true) then (false)
			// leaves only false, independent of the vendor loading progress command.
			super("showSavedPaymentsLoadingProgress", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showSavedPaymentsLoadingProgress(visible);
		}
	}

	public class VendorsListShowSavedPaymentsLoadingErrorCommand extends ViewCommand {
		public final boolean visible;
		public final String message;

		public VendorsListShowSavedPaymentsLoadingErrorCommand(boolean visible, String message) {
			// The flag and message are replayed together; a later (false, null) clears both in the
			// restored state.
			super("showSavedPaymentsLoadingError", AddToEndSingleStrategy.class);
			this.visible = visible;
			this.message = message;
		}

		@Override
		public void apply(MvpView view) {
			((VendorsListView) view).showSavedPaymentsLoadingError(visible, message);
		}
	}
}
