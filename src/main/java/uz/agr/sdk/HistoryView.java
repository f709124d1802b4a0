/*
 * Moxy view contract for the history screen. The interface-level AddToEndSingleStrategy keeps each
 * method's latest call for replay to a reattached view. showMessage is marked
 * OneExecutionStateStrategy instead, so a message is delivered once and not replayed.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.history.History;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface HistoryView extends MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showMessage(String message);

    void showHistory(boolean show, List<History> history);

    void showRefreshProgress(boolean show);

    void showEmptyView(boolean show);

    void showPageProgress(boolean show);

    void showEmptyError(boolean show, String error);

    void showEmptyNoCardsView(boolean show);

    void showEmptyProgress(boolean show);
}
