/*
 * Hides the empty-screen progress of P2PInfoPresenter's view state when run, undoing
 * P2PInfoEmptyProgressConsumer.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter;

public final class P2PInfoHideProgressAction implements Action {
    public final P2PInfoPresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showEmptyProgress(false);
    }

    public P2PInfoHideProgressAction(P2PInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
