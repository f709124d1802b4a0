/*
 * Consumer that takes a raw list of user cards and updates the fast-pay view through the
 * presenter. A null or empty list shows the empty-cards state. Any other list is shown and then
 * triggers refreshCardsIfOnline.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import java.util.List;

import uz.agr.sdk.presentation.fast_action.FastPayPresenter;

public final class FastPayListConsumer<T> implements Consumer<List> {

	public final FastPayPresenter presenter;

	public FastPayListConsumer(FastPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(List userCards) {
		if (userCards == null || userCards.isEmpty()) {
			presenter.getViewState().showCardEmpty();
		} else {
			presenter.getViewState().showCardsList(userCards);

			// The refresh is reached only after a non-empty list has been shown; a null or empty
			// list never asks for it.
			presenter.refreshCardsIfOnline();
		}
	}
}
