/*
 * Moxy view contract for a code confirmation screen. The interface-level strategy keeps only the
 * latest call of each method for replay to a newly attached view.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface OtpConfirmView extends MvpView {

    void showEmptyProgress(boolean visible);

    void showInfoText(String text);

    /**
     * This overrides the interface default, so a message runs once and is not shown again when a
     * view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    void showResendBtn(boolean visible);

    void showTimeOutText(boolean visible, String time);
}
