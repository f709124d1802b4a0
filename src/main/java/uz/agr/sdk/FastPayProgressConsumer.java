/*
 * RxJava Consumer that ignores whatever value it is given and turns on the main progress through
 * the FastPayPresenter's view state.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayProgressConsumer<T> implements Consumer {
    public final FastPayPresenter presenter;

    public FastPayProgressConsumer(FastPayPresenter fastPayPresenter) {
        this.presenter = fastPayPresenter;
    }

    /**
     * Subscribe hook: shows the progress indicator.
     */
    @Override
    public void accept(Object obj) {
        // The argument is never read, and every call passes true.
        this.presenter.getViewState().showProgress(true);
    }
}
