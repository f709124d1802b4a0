/*
 * RxJava Action whose run hides the blocking progress on the replenish balance view; it takes no
 * stream value.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter;

public final class ReplenishBalanceProgressHider implements Action {
    public final ReplenishBalancePresenter presenter;

    @Override
    public final void run() {
        this.presenter.getViewState().showBlockingProgress(false);
    }

    public ReplenishBalanceProgressHider(ReplenishBalancePresenter presenter) {
        this.presenter = presenter;
    }
}
