/*
 * RxJava consumer for a successful balance replenishment. It casts the value to
 * VendorPayConfirmResponse, reads the transaction id from its details and opens the payment
 * success screen as the new root.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter;

public final class ReplenishBalanceResponseConsumer<T> implements Consumer {
    public final ReplenishBalancePresenter presenter;

    @Override
    public void accept( Object it) {
        VendorPayConfirmResponse response = (VendorPayConfirmResponse) it;
        FlowRouter router = presenter.getRouter();
        // Long.parseLong throws NumberFormatException for a null or non-numeric transaction_id, so
        // such a response fails here instead of navigating.
        router.newRootScreen(new PaymentSuccessfulScreen(Long.parseLong(response.getDetails().getTransaction_id())));
    }

    public ReplenishBalanceResponseConsumer(ReplenishBalancePresenter presenter) {
        this.presenter = presenter;
    }
}
