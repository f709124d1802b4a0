/*
 * RxJava consumer that ignores its input and turns on the card progress of the vendor payment
 * view.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayLoadingConsumer<T> implements Consumer {
    public final VendorPayPresenter presenter;

    @Override
    public void accept(Object it) {
        this.presenter.getViewState().showCardProgress(true);
    }

    public VendorPayLoadingConsumer(VendorPayPresenter presenter) {
        this.presenter = presenter;
    }
}
