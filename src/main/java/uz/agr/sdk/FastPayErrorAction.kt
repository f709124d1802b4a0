package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

internal class FastPayErrorAction(
    private val parent: FastPayPresenter.AddToFavoriteAction,
    private val error: Throwable,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // The log takes the throwable's localized message and falls back to the shown message when
        // that is null.
        parent.presenter.sdkLogsStorage.writeLog(
            request = error.localizedMessage ?: message,
            type = "Server",
            method = "FastPayPresenter: addToFavorite",
            transactionId = parent.details
        )
        parent.presenter.viewState.showMessage(message)
    }
}
