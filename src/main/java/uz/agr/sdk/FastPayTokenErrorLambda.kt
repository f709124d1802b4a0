/*
 * Logs a failed vendorPay token request as a "Server" entry keyed by the given string, then shows
 * the error state with that string.
 */
package uz.agr.sdk

class FastPayTokenErrorLambda(val presenter: FastPayTokenErrorConsumer<*>, val error: Throwable): (String) -> Unit {
    override fun invoke(it: String) {
        presenter.presenter.sdkLogsStorage.writeLog(error.localizedMessage ?: it, "Server", "FastPayPresenter: vendorPay getToken", it)
        presenter.presenter.viewState.showError(true, it)
    }
}
