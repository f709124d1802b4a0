/*
 * Moxy view contract for showing one BKM card; by the interface-level strategy, only the latest
 * card is kept for replay to a view that attaches later.
 */
package uz.agr.sdk;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.bkm.BKMCard;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface BKMCardView extends MvpView {

    void showCardDetails(BKMCard card);
}
