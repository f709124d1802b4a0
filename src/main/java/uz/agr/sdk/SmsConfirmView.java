/*
 * Moxy view contract for SMS code confirmation. The state methods replay their latest call to a
 * view that attaches later. showMessage instead uses OneExecutionStateStrategy, so each message
 * reaches a view once and is not repeated.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface SmsConfirmView extends MvpView {
    void showInfoText(String info);

    void showResendBtn(boolean show);

    void showTimeOutText(boolean show, String info);

    void showEmptyProgress(boolean show);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showMessage(String message);
}
