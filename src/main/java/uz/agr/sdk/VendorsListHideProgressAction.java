/*
 * Hides the empty-screen progress in VendorsListPresenter's view state when run, by calling
 * showEmptyProgress(false).
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.vendor.VendorsListPresenter;

public final class VendorsListHideProgressAction implements Action {
    public final VendorsListPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showEmptyProgress(false);
    }

    public VendorsListHideProgressAction(VendorsListPresenter presenter) {
        this.presenter = presenter;
    }
}
