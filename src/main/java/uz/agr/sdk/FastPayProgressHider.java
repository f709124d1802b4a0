/*
 * RxJava Action whose run hides the blocking progress on the fast-pay presenter's view; it takes
 * no stream value.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayProgressHider implements Action {
    public final FastPayPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showBlockingProgress(false);
    }

    public FastPayProgressHider(FastPayPresenter presenter) {
        this.presenter = presenter;
    }
}
