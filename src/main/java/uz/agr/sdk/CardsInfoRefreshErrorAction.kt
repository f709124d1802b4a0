/*
 * Error callback for the cards list's card-info refresh: logs a server error, then shows message s
 * on the empty-state error view only if showError is set.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.CardsListPresenter

class CardsInfoRefreshErrorAction(
    private val presenter: CardsListPresenter,
    private val showError: Boolean,
    private val error: Throwable
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        presenter.sdkLogsStorage.writeLog(
            error.localizedMessage ?: s,
            "Server",
            "CardsList: refreshCardsInfo",
            s
        )
        if (showError) {
            presenter.viewState.showEmptyError(true, s)
        }
    }
}
