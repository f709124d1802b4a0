/*
 * Declares the Moxy view operations that MerchantPaymentViewState records. Every method keeps its
 * latest call for replay through the interface default strategy, except showMessage, which runs
 * once. Card loading, errors and the success result are therefore restored on a recreated view.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.tuple.Tuple5;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface MerchantPaymentView extends MvpView {
    void setMerchantValue(String str, boolean z);

    void showBlockingProgress(boolean z);

    void showCardEmpty();

    void showCardProgress(boolean z);

    void showCardsList(List<CardInfo> list);

    void showError(boolean z, String str);

    void showErrorNetwork(boolean z, String str);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String str);

    void showProgress(boolean z);

    void showSuccessFull(Tuple5 tuple5);
}
