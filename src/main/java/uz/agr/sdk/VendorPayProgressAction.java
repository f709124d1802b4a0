/*
 * RxJava Action that switches off card progress in the vendor payment presenter's view state each
 * time it runs.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayProgressAction implements Action {
    public final VendorPayPresenter presenter;

    public VendorPayProgressAction(VendorPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getViewState().showCardProgress(false);
    }
}
