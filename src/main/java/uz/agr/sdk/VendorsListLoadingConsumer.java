/*
 * Consumer of the Disposable handed over when a subscription starts, used to put the vendor list
 * view into its loading state. It hides the empty view and the empty error, then shows the
 * full-screen progress.
 */
package uz.agr.sdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.vendor.VendorsListPresenter;

public final class VendorsListLoadingConsumer<T> implements Consumer<Disposable> {

	public final VendorsListPresenter presenter;

	public VendorsListLoadingConsumer(VendorsListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(Disposable disposable) {
		presenter.getViewState().showEmptyView(false);
		// Passing false with null text hides the error without supplying any message.
		presenter.getViewState().showEmptyError(false, null);
		presenter.getViewState().showEmptyProgress(true);
	}
}
