/*
 * RxJava Action that hides card progress in the replenish presenter's view state when it runs;
 * ReplenishProgressConsumer is the counterpart that turns it on.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter;

public final class ReplenishProgressAction implements Action {
    public final ReplenishBalancePresenter presenter;

    public ReplenishProgressAction(ReplenishBalancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getViewState().showCardProgress(false);
    }
}
