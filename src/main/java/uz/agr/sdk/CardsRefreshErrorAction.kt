package uz.agr.sdk

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.presentation.card.CardsListPresenter

class CardsRefreshErrorAction(private val presenter: CardsListPresenter, private val error: Throwable) : Function1<String, Unit> {
    override fun invoke(s: String) {
        val sdkLogs: SDKLogsStorage = presenter.sdkLogsStorage
        // Logged with the source Local, unlike refreshCardsInfo, and the empty-state error is
        // always shown.
        sdkLogs.writeLog(
            error.localizedMessage ?: s,
            "Local",
            "CardsList: refreshCards",
            s
        )
        presenter.viewState.showEmptyError(true, s)
    }
}
