/*
 * Turns on the card progress in FastPayPresenter's view state each time it is called, ignoring the
 * value. FastPayHideCardProgressAction turns it off.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayCardProgressConsumer<T> implements Consumer {
    public final FastPayPresenter presenter;

    @Override
    public final void accept(Object obj) {
        this.presenter.getViewState().showCardProgress(true);
    }

    public FastPayCardProgressConsumer(FastPayPresenter presenter) {
        this.presenter = presenter;
    }
}
