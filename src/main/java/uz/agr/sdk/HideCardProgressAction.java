/*
 * RxJava Action whose run hides the card progress by calling showCardProgress(false) on the held
 * P2PInfoPresenter's view state.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter;

public final class HideCardProgressAction implements Action {
    public final P2PInfoPresenter presenter;

    public HideCardProgressAction(P2PInfoPresenter p2PInfoPresenter) {
        this.presenter = p2PInfoPresenter;
    }

    @Override
    public final void run() {
        this.presenter.getViewState().showCardProgress(false);
    }
}
