/*
 * Shows the empty-screen progress of P2PInfoPresenter's view state on each call, whatever value it
 * receives. P2PInfoHideProgressAction hides it again.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter;

public final class P2PInfoEmptyProgressConsumer implements Consumer {
    public final P2PInfoPresenter presenter;

    @Override
    public final void accept(Object obj) {
        this.presenter.getViewState().showEmptyProgress(true);
    }

    public P2PInfoEmptyProgressConsumer(P2PInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
