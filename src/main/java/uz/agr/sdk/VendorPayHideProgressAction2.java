/*
 * Hides the empty-screen progress on VendorPayPresenter's view state when run, passing false to
 * showEmptyProgress.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayHideProgressAction2 implements Action {
    public final VendorPayPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showEmptyProgress(false);
    }

    public VendorPayHideProgressAction2(VendorPayPresenter presenter) {
        this.presenter = presenter;
    }
}
