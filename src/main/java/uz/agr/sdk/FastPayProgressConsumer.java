package uz.agr.sdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayProgressConsumer<T> implements Consumer {
    public final FastPayPresenter presenter;

    public FastPayProgressConsumer(FastPayPresenter fastPayPresenter) {
        this.presenter = fastPayPresenter;
    }

    /**
     * Subscribe hook: shows the progress indicator. Any argument that is not a Disposable makes
     * the cast throw ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        Disposable disposable = (Disposable) obj;
        this.presenter.getViewState().showProgress(true);
    }
}
