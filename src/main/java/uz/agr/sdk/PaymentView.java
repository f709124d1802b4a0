/*
 * Moxy view contract for a payment screen covering success, progress, errors, info text, a resend
 * button and a timeout text. By the interface-level strategy, each method except showMessage keeps
 * only its latest call for replay.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.tuple.Tuple5;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface PaymentView extends MvpView {

    void showSuccessFull(Tuple5 tuple5);

    void showProgress(boolean visible);

    void showPaymentError(String message);

    void showEmptyProgress(boolean visible);

    void showInfoText(String text);

    /**
     * showMessage overrides the default and is delivered once, so it is not repeated when a view
     * reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    void showResendBtn(boolean visible);

    void showTimeOutText(boolean visible, String time);
}
