/*
 * Turns off the card progress in FastPayPresenter's view state when run; it is the counterpart of
 * FastPayCardProgressConsumer.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayHideCardProgressAction implements Action {
    public final FastPayPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showCardProgress(false);
    }

    public FastPayHideCardProgressAction(FastPayPresenter presenter) {
        this.presenter = presenter;
    }
}
