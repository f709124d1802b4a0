package uz.agr.sdk

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage

class VendorsRefreshErrorAction(private val parent: VendorsListErrorConsumer, private val error: Throwable) : Function1<String, Unit> {
    override fun invoke(s: String) {
        val sdkLogs: SDKLogsStorage = parent.presenter.sdkLogs
        // Logs the error text, or the handler's message s when the error has none.
        sdkLogs.writeLog(
            error.localizedMessage ?: s,
            "Server",
            "VendorsListPresenter: refreshFromServer",
            s
        )
        parent.presenter.viewState.showEmptyError(true, s)
    }
}
