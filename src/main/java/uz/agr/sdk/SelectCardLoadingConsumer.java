/*
 * RxJava consumer that ignores its input and switches the card selection view into loading: the
 * no-cards view and empty error are hidden, then the empty progress is shown.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.card.select.SelectCardPresenter;

public final class SelectCardLoadingConsumer<T> implements Consumer {
    public final SelectCardPresenter presenter;

    @Override
    public  void accept( Object it) {
        this.presenter.getViewState().showEmptyNoCardsView(false);
        this.presenter.getViewState().showEmptyError(false, null);
        this.presenter.getViewState().showEmptyProgress(true);
    }

    public SelectCardLoadingConsumer(SelectCardPresenter presenter) {
        this.presenter = presenter;
    }
}
