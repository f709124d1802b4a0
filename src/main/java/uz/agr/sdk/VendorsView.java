/*
 * Moxy view contract for the vendors screen, covering the vendor list, vendor forms, card
 * selection, several separate progress indicators and empty or error states. The class-level
 * AddToEndSingleStrategy keeps the latest call of each method for replay to a view that attaches
 * later. showMessage overrides this with OneExecutionStateStrategy, so each message is delivered
 * only once.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.vendor.InternalVendor;
import uz.agr.sdk.core.entity.vendor.VendorForm;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface VendorsView extends MvpView {

    void showInternalVendors(List<InternalVendor> vendors);

    void showVendorForm(boolean show, List<VendorForm> forms);

    void showVendorFormProgress(boolean show);

    void showBlockingProgress(boolean show);

    /**
     * The selected card is passed together with its position, and both are replayed as one pair.
     */
    void showSelectedCard(CardInfo card, int position);

    void showNewCardView();

    void showCardProgress(boolean show);

    void showEmptyError(boolean show, String error);

    void showEmptyProgress(boolean show);

    void showEmptyView(boolean show);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showMessage(String message);
}
