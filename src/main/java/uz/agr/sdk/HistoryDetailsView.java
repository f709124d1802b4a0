/*
 * Moxy view contract for one history entry plus a string, with the latest call kept for replay to
 * a view that attaches later.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.history.History;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface HistoryDetailsView extends MvpView {

    void showHistoryDetails(History history, String convertedHash);
}
