/*
 * RxJava Consumer that, when handed a subscription's Disposable, ignores it and turns on card
 * progress in the P2P info presenter's view state.
 */
package uz.agr.sdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter;

public final class P2PInfoProgressConsumer implements Consumer<Disposable> {
    public final P2PInfoPresenter presenter;

    public P2PInfoProgressConsumer(P2PInfoPresenter p2PInfoPresenter) {
        this.presenter = p2PInfoPresenter;
    }

    @Override
    public void accept(Disposable it) {
        this.presenter.getViewState().showCardProgress(true);
    }
}
