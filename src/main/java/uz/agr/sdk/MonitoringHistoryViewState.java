/*
 * Moxy view state for DatePeriodView that records each call as a command and forwards it to every
 * attached view. Each method builds a command and lets viewCommands store it according to the
 * command's strategy. It returns early when no view is attached; otherwise it calls the same
 * method on each view and then reports the command as applied. Stored commands are replayed
 * through their apply methods when a view attaches, so a view that arrives later still receives
 * the dates, card text, filter, monitoring flag and progress state.
 */
package uz.agr.sdk;

import java.util.Date;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MonitoringHistoryViewState extends MvpViewState<DatePeriodView> implements DatePeriodView {

	@Override
	public void showToDate(String date) {
		MonitoringHistoryShowToDateCommand command = new MonitoringHistoryShowToDateCommand(date);
		// Recording happens before the attach check, so a call made while no view is attached is
		// not lost but waits in the queue for the next view.
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showToDate(date);
		// afterApply lets the strategy drop commands that should not outlive delivery; the early
		// return skips it, so such a command stays queued until a view exists.
		viewCommands.afterApply(command);
	}

	@Override
	public void showSelectedCard(String cardText) {
		MonitoringHistoryShowSelectedCardCommand command = new MonitoringHistoryShowSelectedCardCommand(cardText);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showSelectedCard(cardText);
		viewCommands.afterApply(command);
	}

	@Override
	public void showFromDate(String date) {
		MonitoringHistoryShowFromDateCommand command = new MonitoringHistoryShowFromDateCommand(date);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showFromDate(date);
		viewCommands.afterApply(command);
	}

	@Override
	public void checkMonitoring(boolean monitoringStatus) {
		// The boolean is held in the command, so a view that attaches later is set to the last
		// monitoring state rather than to a default.
		MonitoringHistoryCheckMonitoringCommand command = new MonitoringHistoryCheckMonitoringCommand(monitoringStatus);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.checkMonitoring(monitoringStatus);
		viewCommands.afterApply(command);
	}

	@Override
	public void showFilterForm(boolean visible) {
		MonitoringHistoryShowFilterFormCommand command = new MonitoringHistoryShowFilterFormCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showFilterForm(visible);
		viewCommands.afterApply(command);
	}

	@Override
	public void showMessage(String text) {
		MonitoringHistoryShowMessageCommand command = new MonitoringHistoryShowMessageCommand(text);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showMessage(text);
		viewCommands.afterApply(command);
	}

	@Override
	public void showDatePickerDialog(Date fromDate, Date toDate, boolean monitoringStatus) {
		// The picker command uses a one-shot strategy, so the dialog opens once and is not
		// reopened each time a view reattaches.
		MonitoringHistoryShowDatePickerDialogCommand command = new MonitoringHistoryShowDatePickerDialogCommand(
				fromDate,
				toDate,
				monitoringStatus);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		// Both Date arguments are the caller's own objects; the command stores those same
		// references, and a replay passes them on.
		for (DatePeriodView view : views)
			view.showDatePickerDialog(fromDate, toDate, monitoringStatus);
		viewCommands.afterApply(command);
	}

	@Override
	public void showHorizontalProgressBar(boolean visible) {
		MonitoringHistoryShowHorizontalProgressBarCommand command = new MonitoringHistoryShowHorizontalProgressBarCommand(visible);
		viewCommands.beforeApply(command);
		if (hasNotView()) return;
		for (DatePeriodView view : views) view.showHorizontalProgressBar(visible);
		viewCommands.afterApply(command);
	}

	/**
	 * Each inner command pairs a method tag with a strategy, captures the call's arguments, and in
	 * apply repeats the call on the view it is given.
	 */
	public class MonitoringHistoryShowToDateCommand extends ViewCommand {
		public final String date;

		public MonitoringHistoryShowToDateCommand(String date) {
			// AddToEndSingleStrategy keeps only the newest command of this class; for example,
			// showToDate("A") then showToDate("B") while detached leaves just "B" to be replayed.
			super("showToDate", AddToEndSingleStrategy.class);
			this.date = date;
		}

		/**
		 * The cast relies on every view given to this state being a DatePeriodView, as the view
		 * state's generic type requires.
		 */
		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showToDate(date);
		}
	}

	public class MonitoringHistoryShowSelectedCardCommand extends ViewCommand {
		public final String cardText;

		public MonitoringHistoryShowSelectedCardCommand(String cardText) {
			super("showSelectedCard", AddToEndSingleStrategy.class);
			this.cardText = cardText;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showSelectedCard(cardText);
		}
	}

	public class MonitoringHistoryShowFromDateCommand extends ViewCommand {
		public final String date;

		public MonitoringHistoryShowFromDateCommand(String date) {
			super("showFromDate", AddToEndSingleStrategy.class);
			this.date = date;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showFromDate(date);
		}
	}

	public class MonitoringHistoryCheckMonitoringCommand extends ViewCommand {
		public final boolean monitoringStatus;

		public MonitoringHistoryCheckMonitoringCommand(boolean monitoringStatus) {
			super("checkMonitoring", AddToEndSingleStrategy.class);
			this.monitoringStatus = monitoringStatus;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).checkMonitoring(monitoringStatus);
		}
	}

	public class MonitoringHistoryShowFilterFormCommand extends ViewCommand {
		public final boolean visible;

		public MonitoringHistoryShowFilterFormCommand(boolean visible) {
			super("showFilterForm", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showFilterForm(visible);
		}
	}

	public class MonitoringHistoryShowMessageCommand extends ViewCommand {
		public final String text;

		public MonitoringHistoryShowMessageCommand(String text) {
			// OneExecutionStateStrategy delivers the message once and removes it after it has been
			// applied, so a reattached view does not show it again.
			super("showMessage", OneExecutionStateStrategy.class);
			this.text = text;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showMessage(text);
		}
	}

	public class MonitoringHistoryShowDatePickerDialogCommand extends ViewCommand {
		public final Date fromDate;
		public final Date toDate;
		public final boolean monitoringStatus;

		public MonitoringHistoryShowDatePickerDialogCommand(Date fromDate, Date toDate, boolean monitoringStatus) {
			super("showDatePickerDialog", OneExecutionStateStrategy.class);
			this.fromDate = fromDate;
			this.toDate = toDate;
			this.monitoringStatus = monitoringStatus;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showDatePickerDialog(fromDate, toDate, monitoringStatus);
		}
	}

	public class MonitoringHistoryShowHorizontalProgressBarCommand extends ViewCommand {
		public final boolean visible;

		public MonitoringHistoryShowHorizontalProgressBarCommand(boolean visible) {
			// Progress visibility is latest-wins: true followed by false leaves only false queued
			// for the next view.
			super("showHorizontalProgressBar", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(MvpView view) {
			((DatePeriodView) view).showHorizontalProgressBar(visible);
		}
	}
}
