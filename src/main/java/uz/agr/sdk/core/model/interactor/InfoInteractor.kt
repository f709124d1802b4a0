/*
 * Fetches a payment receipt link by wrapping the given string in TransferInfo and sending it as
 * the "pam.get_cheque" RPC, along with an auth header and a hash of the serialized request. It
 * then emits the result's url on the ui scheduler after the work runs on io.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single

import javax.inject.Inject

import uz.agr.sdk.core.entity.info.TransferInfo
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

class InfoInteractor @Inject constructor(
    private val moshi: Moshi,
    private val api: AGRBillingApi,
    private val sdkLogsStorage: SDKLogsStorage,
    private val rpcTools: RpcTools,
    private val schedulersProvider: SchedulersProvider
) {

    fun getPaymentInfo(param:String): Single<String> {
        val info = TransferInfo(param)
        val request = BaseRequest(1, "pam.get_cheque", info)

        val authHeader = rpcTools.makeAuthHeader()

        val registryString = moshi.adapter<BaseRequest<TransferInfo>>(
            Types.newParameterizedType(
                BaseRequest::class.java, TransferInfo::class.java
            )
        ).toJson(request)

        val hash = rpcTools.getSdkHash(registryString, authHeader)

        return api.checkPaymentStatus(request, authHeader, hash)
            .map {
                if (it.isFailure) {
                    // The failure is logged with the raw param string as params, then thrown as a
                    // ServerError, which ends the Single with an error.
                    sdkLogsStorage.writeLog(
                        errorResponse = it.error,
                        domain = "Server",
                        action = "get_cheque",
                        params = param
                    )

                    throw ServerError(it.error!!)
                }

                // Success requires a non-null result, and only its url field is emitted.
                it.result!!.url
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }
}
