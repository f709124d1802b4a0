/*
 * Declares the screen operations that BkmCardsViewState records. The interface-level
 * AddToEndSingleStrategy keeps the latest call of each method for replay, while the dialog and
 * message methods marked OneExecutionStateStrategy run once and are not restored.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.bkm.BKMCard;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface BkmCardsView extends MvpView {
    void showBlockingProgress(boolean z);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCardActionBottomDialog();

    void showCards(boolean z, List<BKMCard> list);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDeleteCardConfirmDialog(String str);

    void showEmptyError(boolean z, String str);

    void showEmptyNoCardsView(boolean z);

    void showEmptyProgress(boolean z);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String str);

    void showRefreshProgress(boolean z);
}
