/*
 * Error callback for the cards list refresh: logs the failure tagged "Local", then always shows
 * message s on the empty-state error view.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.card.CardsListPresenter

class CardsRefreshErrorAction(private val presenter: CardsListPresenter, private val error: Throwable) : Function1<String, Unit> {
    override fun invoke(s: String) {
        presenter.sdkLogsStorage.writeLog(
            error.localizedMessage ?: s,
            "Local",
            "CardsList: refreshCards",
            s
        )
        presenter.viewState.showEmptyError(true, s)
    }
}
