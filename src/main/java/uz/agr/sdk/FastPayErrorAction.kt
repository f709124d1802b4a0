/*
 * Error callback for FastPayPresenter's addToFavorite request: it logs the throwable's message, or
 * the given text if that is null, together with the form params, then shows the message.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

internal class FastPayErrorAction(
    private val parent: FastPayPresenter,
    private val error: Throwable,
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        parent.sdkLogsStorage.writeLog(
            error.localizedMessage ?: message,
            "Server",
            "FastPayPresenter: addToFavorite",
            parent.formParams
        )
        parent.viewState.showMessage(message)
    }
}
