/*
 * RxJava Action whose run hides the empty-state progress on the card selection view, reversing the
 * last step of SelectCardLoadingConsumer.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.card.select.SelectCardPresenter;

public final class SelectCardProgressHider implements Action {
    public final SelectCardPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showEmptyProgress(false);
    }

    public SelectCardProgressHider(SelectCardPresenter presenter) {
        this.presenter = presenter;
    }
}
