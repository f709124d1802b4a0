/*
 * Moxy view state for SmsConfirmView. Every call is wrapped in a command and handed to the command
 * queue's beforeApply. If any views are attached, the call is made on each of them and afterApply
 * runs. Four commands use AddToEndSingleStrategy, so only the newest command per tag is kept for
 * replay. ShowMessageCommand uses OneExecutionStateStrategy, so the queue drops it once it has
 * been applied.
 */
package uz.agr.sdk;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SmsConfirmViewState extends MvpViewState<SmsConfirmView> implements SmsConfirmView {
    @Override
    public void showInfoText(String info) {
        // The command is queued even when no view is attached, so the info text is applied once a
        // view attaches.
        SmsConfirmViewState.ShowInfoTextCommand showInfoTextCommand = this.new ShowInfoTextCommand(info);
        viewCommands.beforeApply(showInfoTextCommand);
        // Without a view, afterApply is skipped and the queued command waits for the next attach.
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SmsConfirmView view = (SmsConfirmView)iterator.next();
            view.showInfoText(info);
        }
        viewCommands.afterApply(showInfoTextCommand);
    }

    @Override
    public void showResendBtn(boolean show) {
        // A later call replaces this one in the queue. For example, showResendBtn(true) followed
        // by false leaves only false to replay.
        SmsConfirmViewState.ShowResendBtnCommand showResendBtnCommand = this.new ShowResendBtnCommand(show);
        viewCommands.beforeApply(showResendBtnCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SmsConfirmView view = (SmsConfirmView)iterator.next();
            view.showResendBtn(show);
        }
        viewCommands.afterApply(showResendBtnCommand);
    }

    @Override
    public void showTimeOutText(boolean show, String info) {
        // The flag and the text travel together. The timers in this package call this with true
        // and formatted time on each tick, then with false and null on finish, which replaces the
        // last tick command.
        SmsConfirmViewState.ShowTimeOutTextCommand showTimeOutTextCommand = this.new ShowTimeOutTextCommand(show, info);
        viewCommands.beforeApply(showTimeOutTextCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SmsConfirmView view = (SmsConfirmView)iterator.next();
            view.showTimeOutText(show, info);
        }
        viewCommands.afterApply(showTimeOutTextCommand);
    }

    @Override
    public void showEmptyProgress(boolean show) {
        // Tracked under its own tag, so progress replays apart from the info, timeout and resend
        // state.
        SmsConfirmViewState.ShowEmptyProgressCommand showEmptyProgressCommand = this.new ShowEmptyProgressCommand(show);
        viewCommands.beforeApply(showEmptyProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SmsConfirmView view = (SmsConfirmView)iterator.next();
            view.showEmptyProgress(show);
        }
        viewCommands.afterApply(showEmptyProgressCommand);
    }

    @Override
    public void showMessage(String message) {
        // The one-shot command. If no view is attached it stays queued and reaches the next
        // attaching view once; after a live delivery, afterApply removes it so it is not shown
        // again.
        SmsConfirmViewState.ShowMessageCommand showMessageCommand = this.new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SmsConfirmView view = (SmsConfirmView)iterator.next();
            view.showMessage(message);
        }
        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Replays the latest info text; the tag "showInfoText" is what the strategy matches when
     * replacing it.
     */
    public class ShowInfoTextCommand extends ViewCommand<SmsConfirmView> {
        public final String info;

        public ShowInfoTextCommand(String info) {
            super("showInfoText", AddToEndSingleStrategy.class);
            this.info = info;
        }

        public void apply(SmsConfirmView mvpView) {
            mvpView.showInfoText(info);
        }
    }

    /**
     * Holds only the visibility of the resend button.
     */
    public class ShowResendBtnCommand extends ViewCommand<SmsConfirmView> {
        public final boolean show;

        public ShowResendBtnCommand(boolean show) {
            super("showResendBtn", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(SmsConfirmView mvpView) {
            mvpView.showResendBtn(show);
        }
    }

    /**
     * Holds both the visibility and the countdown text, so a reattached view gets the last shown
     * remaining time or the hidden state.
     */
    public class ShowTimeOutTextCommand extends ViewCommand<SmsConfirmView> {
        public final boolean show;
        public final String info;

        public ShowTimeOutTextCommand(boolean show, String info) {
            super("showTimeOutText", AddToEndSingleStrategy.class);
            this.show = show;
            this.info = info;
        }

        public void apply(SmsConfirmView mvpView) {
            mvpView.showTimeOutText(show, info);
        }
    }

    /**
     * Replays the empty-state progress flag.
     */
    public class ShowEmptyProgressCommand extends ViewCommand<SmsConfirmView> {
        public final boolean show;

        public ShowEmptyProgressCommand(boolean show) {
            super("showEmptyProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        public void apply(SmsConfirmView mvpView) {
            mvpView.showEmptyProgress(show);
        }
    }

    /**
     * This is the only command here built with OneExecutionStateStrategy, which matches the
     * annotation on SmsConfirmView.showMessage.
     */
    public class ShowMessageCommand extends ViewCommand<SmsConfirmView> {
        public final String message;

        public ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SmsConfirmView mvpView) {
            mvpView.showMessage(message);
        }
    }

}
