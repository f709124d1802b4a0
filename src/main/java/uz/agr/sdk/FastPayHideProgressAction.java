/*
 * RxJava Action bound to one FastPayPresenter. Each run hides the progress indicator through the
 * presenter's view state, so it can be passed wherever an Action callback is expected.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayHideProgressAction implements Action {

	public final FastPayPresenter presenter;

	public FastPayHideProgressAction(FastPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.getViewState().showProgress(false);
	}
}
