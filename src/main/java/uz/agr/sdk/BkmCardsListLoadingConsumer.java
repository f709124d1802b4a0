/*
 * RxJava consumer that ignores the value it receives and switches the BKM cards list view into
 * loading. It hides the empty-state error first, then shows the empty-state progress.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter;

public final class BkmCardsListLoadingConsumer<T> implements Consumer {
    public final BKMCardsListPresenter presenter;

    @Override
    public  void accept( Object it) {
        presenter.getViewState().showEmptyError(false, null);
        presenter.getViewState().showEmptyProgress(true);
    }

    public BkmCardsListLoadingConsumer(BKMCardsListPresenter presenter) {
        this.presenter = presenter;
    }
}
