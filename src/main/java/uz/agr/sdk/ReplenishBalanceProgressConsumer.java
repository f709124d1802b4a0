/*
 * Shows the blocking progress in ReplenishBalancePresenter's view state on every call. The
 * received value is ignored, and nothing in this class hides the progress again.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter;

public final class ReplenishBalanceProgressConsumer<T> implements Consumer {
    public final ReplenishBalancePresenter presenter;

    @Override
    public final void accept(Object obj) {
        this.presenter.getViewState().showBlockingProgress(true);
    }

    public ReplenishBalanceProgressConsumer(ReplenishBalancePresenter presenter) {
        this.presenter = presenter;
    }
}
