/*
 * Asks the server to resend a payment SMS through two RPC method names that share one API
 * endpoint, request type and response type. Each call wraps the params in a BaseRequest and signs
 * it with an auth header and a hash of the request's Moshi JSON. Each runs on the io scheduler,
 * delivers on ui, and turns a failed Response into a logged ServerError.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single

import javax.inject.Inject

import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.sms.ResendSmsResponse
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

class SmsInteractor @Inject constructor(
        private val api: AGRBillingApi,
        private val sdkLogsStorage: SDKLogsStorage,
        private val schedulers: SchedulersProvider,
        private val rpcTools: RpcTools,
        private val moshi: Moshi
) {

    fun smsResend(params: ResendSmsRequest) : Single<ResendSmsResponse> {
        // The id is fixed at 1; smsResendAlo differs only by sending pam.pay_resend_sms instead of
        // this method name.
        val request = BaseRequest(id = 1, method = "paysys.pay_resend_sms", params = params)
        // The same header value goes into both the request header and the SDK hash below.
        val authHeader = rpcTools.makeAuthHeader()
        return api.smsResend(
                request,
                authHeader,
                rpcTools.getSdkHash(moshi.adapter<BaseRequest<ResendSmsRequest>>(
                        Types.newParameterizedType(
                                BaseRequest::class.java,
                                ResendSmsRequest::class.java
                        )
                ).toJson(request), authHeader))
                .map {
                    if(it.isFailure()) {
                        // The request params are not logged, only the error, under the
                        // pay_resend_sms tag that smsResendAlo also uses.
                        sdkLogsStorage.writeLog(it.error, "Server", "pay_resend_sms", "")
                        throw ServerError(it.error!!)
                    }
                    return@map it.result!!
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }


    /**
     * Calls the same api.smsResend endpoint as smsResend; only the method name in the body, and so
     * the hash, changes.
     */
    fun smsResendAlo(params: ResendSmsRequest) : Single<ResendSmsResponse> {
        val request = BaseRequest(id = 1, method = "pam.pay_resend_sms", params = params)
        val authHeader = rpcTools.makeAuthHeader()
        return api.smsResend(
            request,
            authHeader,
            rpcTools.getSdkHash(moshi.adapter<BaseRequest<ResendSmsRequest>>(
                Types.newParameterizedType(
                    BaseRequest::class.java,
                    ResendSmsRequest::class.java
                )
            ).toJson(request), authHeader))
            .map {
                if(it.isFailure()) {
                    // Uses the same operation tag as smsResend, so the log does not tell the two
                    // methods apart.
                    sdkLogsStorage.writeLog(it.error, "Server", "pay_resend_sms", "")
                    throw ServerError(it.error!!)
                }
                return@map it.result!!
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }
}
