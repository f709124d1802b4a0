/*
 * Lists what a presenter can show on a vendor form screen: vendor data, prefilled field values,
 * the form itself, empty, error and progress states, a toolbar title given by an int id, and
 * messages.
 */
package uz.agr.sdk;

import java.util.List;
import java.util.Map;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.vendor.Vendor;
import uz.agr.sdk.core.entity.vendor.VendorForm;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface BKMPayFormView extends MvpView {
    void showVendorInfo(Vendor vendor);

    void fillVendorForm(Map<String, String> map);

    void showEmptyError(boolean z, String str);

    void showEmptyProgress(boolean z);

    void showEmptyView(boolean z);

    void showVendorForm(boolean z, List<VendorForm> list);

    void setToolbarTitle(int stringId);

    /**
     * One-shot: the message is shown once and not replayed when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String str);
}
