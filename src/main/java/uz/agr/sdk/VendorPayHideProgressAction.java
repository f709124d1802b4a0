/*
 * RxJava Action bound to one VendorPayPresenter. Each run hides the full-screen progress through
 * the presenter's view state, so it can be passed as an Action callback.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayHideProgressAction implements Action {

	public final VendorPayPresenter presenter;

	public VendorPayHideProgressAction(VendorPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.getViewState().showEmptyProgress(false);
	}
}
