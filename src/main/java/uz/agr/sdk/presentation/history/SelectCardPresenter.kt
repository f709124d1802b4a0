/*
 * Loads the user's cards for a card picker and refreshes them on demand. The first attach loads
 * all cards, with separate actions that start and end the loading progress. refreshCards hides the
 * empty and error views, shows refresh progress, then shows the cards or a no-cards view. Failures
 * go to ErrorHandler through their own consumers, and a failed refresh can also clear the shown
 * cards.
 */
package uz.agr.sdk.presentation.history

import io.reactivex.functions.Consumer
import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.CardSelectionRelays
import uz.agr.sdk.HistorySelectCardErrorConsumer
import uz.agr.sdk.HistorySelectCardLoadingConsumer
import uz.agr.sdk.SelectCardRefreshErrorAction
import uz.agr.sdk.SelectCardListConsumer
import uz.agr.sdk.SelectCardProgressAction
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.select.SelectCardView

@InjectViewState
class SelectCardPresenter @Inject constructor(
	val cardInteractor: CardInteractor,
	val errorHandler: ErrorHandler,
	val flowRouter: FlowRouter,
	val selectCardController: CardSelectionRelays
) : BasePresenter<SelectCardView>() {

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		// doAfterTerminate runs after either success or error, so the progress action runs in both
		// cases.
		connect(cardInteractor.getAllCards()
			.doOnSubscribe(HistorySelectCardLoadingConsumer<Any>(this))
			.doAfterTerminate(SelectCardProgressAction(this))
			.subscribe(SelectCardListConsumer(this), HistorySelectCardErrorConsumer(this)))
	}

	fun refreshCards(clearOnError: Boolean = true) {
		connect(cardInteractor.refreshCardsInfo()
			.doOnSubscribe {
				viewState.showEmptyNoCardsView(false)
				viewState.showEmptyError(false, null)
				viewState.showRefreshProgress(true)
			}
			.doAfterTerminate { viewState.showRefreshProgress(false) }
			.subscribe({
				// An empty result shows the no-cards view instead of an empty list.
				when {
					it.isNotEmpty() -> {
						viewState.showCards(true, it)
					}
					else -> {
						viewState.showEmptyNoCardsView(true)
					}
				}
			}, CardsErrorHandler(clearOnError))
		)
	}

	/**
	 * Refresh error consumer; with showEmptyError a failed refresh also clears the shown cards and
	 * shows the error view.
	 */
	inner class CardsErrorHandler(val showEmptyError: Boolean) : Consumer<Throwable> {
		/**
		 * Gives SelectCardRefreshErrorAction access to the enclosing presenter.
		 */
		val presenter: SelectCardPresenter get() = this@SelectCardPresenter

		override fun accept(error: Throwable) {
			if (showEmptyError)
				viewState.showCards(false)
			errorHandler.proceed(error, SelectCardRefreshErrorAction(this))
		}
	}
}
