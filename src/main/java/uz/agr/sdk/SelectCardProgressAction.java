/*
 * RxJava Action that hides the empty-state progress in the card-selection presenter's view state
 * each time it runs.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.history.SelectCardPresenter;

public final class SelectCardProgressAction implements Action {
    public final SelectCardPresenter presenter;

    public SelectCardProgressAction(SelectCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getViewState().showEmptyProgress(false);
    }
}
