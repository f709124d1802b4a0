/*
 * Maps a monitoring status change response to its MonitoringInfo. A failed response is logged as a
 * server error with the request and rethrown as a ServerError; otherwise its result is returned.
 */
package uz.agr.sdk.core

import io.reactivex.functions.Function
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.core.entity.history.MonitoringStatusChangeRequest
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.interactor.HistoryInteractor

internal class MonitoringStatusMapper(
    private val interactor: HistoryInteractor,
    private val request: MonitoringStatusChangeRequest) : Function<Any, MonitoringInfo> {

    override fun apply(it: Any): MonitoringInfo {
        val response = it as BaseResponse<MonitoringInfo>
        if (response.isFailure) {
            interactor.sdkLogsStorage.writeLog(response.error, "Server", "set_monitoring", request)
            // Throwing inside an Rx mapping function ends the stream with this error.
            throw ServerError(response.error!!)
        } else {
            // A successful response whose result is null throws a NullPointerException here.
            return response.result!!
        }
    }
}
