/*
 * RxJava consumer that ignores its input and puts the history card selection view into loading:
 * the no-cards view and the empty error are hidden before the empty progress is shown.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.history.SelectCardPresenter;

public final class HistorySelectCardLoadingConsumer<T> implements Consumer {
    public final SelectCardPresenter presenter;

    @Override
    public void accept( Object it) {
        this.presenter.getViewState().showEmptyNoCardsView(false);
        this.presenter.getViewState().showEmptyError(false, null);
        this.presenter.getViewState().showEmptyProgress(true);
    }

    public HistorySelectCardLoadingConsumer(SelectCardPresenter presenter) {
        this.presenter = presenter;
    }
}
