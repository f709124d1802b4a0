/*
 * RxJava Consumer of a Disposable that turns on card progress in the replenish presenter's view
 * state for each Disposable it receives; ReplenishProgressAction turns it back off.
 */
package uz.agr.sdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter;

public final class ReplenishProgressConsumer<T> implements Consumer<Disposable> {
    public final ReplenishBalancePresenter presenter;

    public ReplenishProgressConsumer(ReplenishBalancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) {
        presenter.getViewState().showCardProgress(true);
    }
}
