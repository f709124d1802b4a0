/*
 * Message callback for a failed fast payment: it hides the blocking progress, writes a local log
 * entry with the form parameters, then shows the message as an error.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

class FastPayPayErrorAction(
    private val owner: FastPayPresenter,
    private val error: Throwable
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        owner.viewState.showBlockingProgress(false)

        owner.sdkLogsStorage.writeLog(
            error.localizedMessage ?: message,
            "Local",
            "FastPayPresenter: onClickPay",
            owner.formParams
        )

        owner.viewState.showError(true, message)
    }

}
