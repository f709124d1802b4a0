/*
 * RxJava Consumer that ignores the value it receives and switches on showEmptyProgress through the
 * held VendorPayPresenter's view state.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayProgressConsumer<T> implements Consumer {
    public final VendorPayPresenter presenter;

    public VendorPayProgressConsumer(VendorPayPresenter vendorPayPresenter) {
        this.presenter = vendorPayPresenter;
    }

    /**
     * Subscribe hook: turns on the empty-state progress.
     */
    @Override
    public void accept(Object obj) {
        // The incoming object is never read, and each call passes true.
        this.presenter.getViewState().showEmptyProgress(true);
    }
}
