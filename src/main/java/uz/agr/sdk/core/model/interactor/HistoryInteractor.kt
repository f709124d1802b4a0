/*
 * Wraps the billing API's history and monitoring RPC calls as RxJava Singles. Each call wraps its
 * params in a BaseRequest with id 1 and a method name. It serializes that exact request with Moshi
 * to compute a hash together with the auth header, then sends the request, header and hash to
 * AGRBillingApi. A failed response is logged to SDKLogsStorage and turned into a ServerError, and
 * a successful one is unwrapped; network work runs on the io scheduler and results arrive on the
 * ui scheduler. Toggling monitoring first collects every card id from CardInteractor and does not
 * call the server when there are none.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single

import javax.inject.Inject

import uz.agr.sdk.core.MonitoringStatusMapper
import uz.agr.sdk.core.R
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.core.entity.history.HistoryRequest
import uz.agr.sdk.core.entity.history.HistoryTotalAmount
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.core.entity.history.MonitoringInfoRequest
import uz.agr.sdk.core.entity.history.MonitoringStatusChangeRequest
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.server.ErrorResponse
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

class HistoryInteractor @Inject constructor(
    private val api: AGRBillingApi,
    private val schedulers: SchedulersProvider,
    internal val sdkLogsStorage: SDKLogsStorage,
    private val moshi: Moshi,
    private val rpcTools: RpcTools,
    private val resource: ResourceManager,
    private val cardInteractor: CardInteractor
) {
    fun getAllCardsIds(): Single<List<String>> {
        return cardInteractor.getAllCardsIds()
    }

    fun getCardsHistory(params: HistoryRequest): Single<List<History>> {
        val request = BaseRequest(1, "pam.monitoring", params)
        val authHeader = rpcTools.makeAuthHeader()
        // The parameterized type BaseRequest<HistoryRequest> is needed because generic type
        // arguments are erased at runtime. The JSON string only feeds the hash, while the API
        // receives the request object itself, so both must describe the same data.
        val registryString = moshi.adapter<BaseRequest<HistoryRequest>>(
            Types.newParameterizedType(
                BaseRequest::class.java,
                HistoryRequest::class.java
            )
        ).toJson(request)
        val hash = rpcTools.getSdkHash(registryString, authHeader)
        return api.getCardsHistory(request, authHeader, hash)
            .map {
                // A throw inside map ends the Single with onError, so subscribers get the
                // ServerError instead of a value. The error field is expected to be non-null
                // whenever isFailure is true, or the !! throws a NullPointerException instead.
                if (it.isFailure) {
                    sdkLogsStorage.writeLog(
                        errorResponse = it.error,
                        domain = "Server",
                        action = "monitoring",
                        params = params
                    )

                    throw ServerError(it.error!!)
                }
                // On success the result must be present, and only its historyList reaches the
                // caller.
                it.result!!.historyList
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }


    fun getMonitoringInfo(params: MonitoringInfoRequest): Single<MonitoringInfo> {
        val request = BaseRequest(1, "pam.monitoring_info", params)
        val authHeader = rpcTools.makeAuthHeader()
        val registryString = moshi.adapter<BaseRequest<MonitoringInfoRequest>>(
            Types.newParameterizedType(
                BaseRequest::class.java,
                MonitoringInfoRequest::class.java
            )
        ).toJson(request)
        val hash = rpcTools.getSdkHash(registryString, authHeader)
        return api.getMonitoringInfo(request, authHeader, hash)
            .map {
                if (it.isFailure) {
                    sdkLogsStorage.writeLog(
                        errorResponse = it.error,
                        domain = "Server",
                        action = "monitoring_info",
                        params = params
                    )

                    throw ServerError(it.error!!)
                }
                it.result!!
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sends the same RPC method name and HistoryRequest as getCardsHistory, but through
     * getHistoryTotalAmount, and returns the whole result object.
     */
    fun getTotalAmount(params: HistoryRequest): Single<HistoryTotalAmount> {
        val request = BaseRequest(1, "pam.monitoring", params)
        val authHeader = rpcTools.makeAuthHeader()
        val registryString = moshi.adapter<BaseRequest<HistoryRequest>>(
            Types.newParameterizedType(
                BaseRequest::class.java,
                HistoryRequest::class.java
            )
        ).toJson(request)
        val hash = rpcTools.getSdkHash(registryString, authHeader)
        return api.getHistoryTotalAmount(request, authHeader, hash)
            .map {
                if (it.isFailure) {
                    sdkLogsStorage.writeLog(
                        errorResponse = it.error,
                        domain = "Server",
                        action = "monitoring",
                        params = params
                    )

                    throw ServerError(it.error!!)
                }
                it.result!!
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Example: phoneNumber "x" with turnOn true and card ids [a, b] builds
     * MonitoringStatusChangeRequest([a, b], "x", "on") for pam.set_monitoring.
     */
    fun monitoringStatusChange(phoneNumber: String, turnOn: Boolean): Single<MonitoringInfo> =
        getAllCardsIds()
            .map(MonitoringStatusChangeMapper(phoneNumber, turnOn))
            .flatMap { param ->
                val request = BaseRequest(1, "pam.set_monitoring", param)
                val authHeader = rpcTools.makeAuthHeader()
                // With no cards the server is never called. The exception thrown inside flatMap
                // becomes the Single's error: a ServerError with code "-32400" and the localized
                // no-cards title.
                if (param.cardIds.isNotEmpty()) {
                    val registryString =
                        moshi.adapter<BaseRequest<MonitoringStatusChangeRequest>>(
                            Types.newParameterizedType(
                                BaseRequest::class.java,
                                MonitoringStatusChangeRequest::class.java
                            )
                        ).toJson(request)
                    val hash = rpcTools.getSdkHash(registryString, authHeader)
                    // The reply is converted by MonitoringStatusMapper, which receives this
                    // interactor and the sent params. The io and ui schedulers are applied only to
                    // this inner call, not to the card-id lookup.
                    api.monitoringStatusChange(request, authHeader, hash)
                        .map(MonitoringStatusMapper(this, param))
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                } else throw ServerError(ErrorResponse("-32400", resource.getString(
                    R.string.agr_core_no_cards_title)))
            }

}
