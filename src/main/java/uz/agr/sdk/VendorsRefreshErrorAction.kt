/*
 * Error callback for the vendors refresh: logs a server error through the parent consumer's
 * presenter, then shows message s on the empty-state error view.
 */
package uz.agr.sdk

class VendorsRefreshErrorAction(private val parent: VendorsListErrorConsumer, private val error: Throwable) : Function1<String, Unit> {
    override fun invoke(s: String) {
        parent.presenter.sdkLogs.writeLog(
            error.localizedMessage ?: s,
            "Server",
            "VendorsListPresenter: refreshFromServer",
            s
        )
        parent.presenter.viewState.showEmptyError(true, s)
    }
}
