/*
 * RxJava Action whose run hides the empty-state progress on the BKM cards list view, turning off
 * what BkmCardsListLoadingConsumer turns on; it takes no stream value.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter;

public final class BkmCardsListProgressHider implements Action {
    public final BKMCardsListPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showEmptyProgress(false);
    }

    public BkmCardsListProgressHider(BKMCardsListPresenter presenter) {
        this.presenter = presenter;
    }
}
