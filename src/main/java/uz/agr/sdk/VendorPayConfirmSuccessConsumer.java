/*
 * On a confirmed vendor payment, reads the transaction id from the response details and makes
 * PaymentSuccessfulScreen the new root of the presenter's router.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayConfirmSuccessConsumer implements Consumer<VendorPayConfirmResponse> {
    public final VendorPayPresenter presenter;

    @Override
    public final void accept(VendorPayConfirmResponse payResponse) {
        FlowRouter router = this.presenter.router;
        // parseLong turns a string such as "1024" into 1024, boxed to Long. A non-numeric or null
        // id throws NumberFormatException before any navigation.
        Long transactionId = Long.parseLong(payResponse.getDetails().getTransaction_id());
        router.newRootScreen(new PaymentSuccessfulScreen(transactionId));
    }

    public VendorPayConfirmSuccessConsumer(VendorPayPresenter presenter) {
        this.presenter = presenter;
    }
}
