/*
 * Wraps the peer-to-peer transfer calls of the billing API as RxJava Singles and passes card
 * lookups on to CardInteractor. Each remote method builds a BaseRequest with a fixed JSON-RPC
 * method name. It serializes that request with Moshi and combines the JSON with the auth header in
 * getSdkHash, then sends request, header and hash to AGRBillingApi. Replies are unwrapped in map:
 * failures are written to SDKLogsStorage and raised as ServerError, and successes yield the result
 * object. Network work is subscribed on the io scheduler and delivered on the ui scheduler.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject

import uz.agr.sdk.core.EmptyP2PReceiversCallable
import uz.agr.sdk.core.RecipientsListMapper
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.entity.p2p.P2PConfirmResponse
import uz.agr.sdk.core.entity.p2p.P2PInfo
import uz.agr.sdk.core.entity.p2p.P2PInfoPhoneResponse
import uz.agr.sdk.core.entity.p2p.P2PInfoRequest
import uz.agr.sdk.core.entity.p2p.P2PInfoRequestCard
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.core.entity.p2p.P2PRecipientsRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsResponse
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardRequest
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardResponse
import uz.agr.sdk.core.entity.p2p.P2PWithCardIdResponse
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenResponse
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

/**
 * sdkLogsStorage is internal rather than private, so other code in the module can reach it through
 * an instance, such as the one handed to RecipientsListMapper.
 */
class P2PInteractor @Inject constructor(
    private val api: AGRBillingApi,
    private val schedulers: SchedulersProvider,
    internal val sdkLogsStorage: SDKLogsStorage,
    private val rpcTools: RpcTools,
    private val moshi: Moshi,
    private val cardInteractor: CardInteractor
) {

    /**
     * Returns true when the hash of the compared card differs from the hash of cardNumber with its
     * reformatted expiry. It also returns true when selectedCard is empty and no new expiry is
     * given. Example: cardExpire "1225" is hashed as "2512".
     */
    fun checkCardIsValid(
        cardNumber: String, cardExpire: String, selectedCard: String, newCardExpire: String = ""
    ): Boolean {
        // A four-character expiry has its two halves swapped before hashing
        val formattedCardExpire = if (cardExpire.length == 4) cardExpire.substring(2, 4) + cardExpire.substring(0, 2) else cardExpire
        return when {
            // With no new expiry, selectedCard is compared directly as an already computed hash,
            // and an empty selectedCard passes.
            newCardExpire.isEmpty() -> if (selectedCard.isEmpty()) true else selectedCard != rpcTools.makeMd5Hash(cardNumber, formattedCardExpire)
            selectedCard.isEmpty() && newCardExpire.isEmpty() -> true
            else -> {
                // Here selectedCard is hashed with newCardExpire exactly as given, while only
                // cardExpire gets the swap, so the two expiries must end up in the same order to
                // compare equal.
                val enteredPan = rpcTools.makeMd5Hash(selectedCard, newCardExpire)
                enteredPan != rpcTools.makeMd5Hash(cardNumber, formattedCardExpire)
            }
        }
    }

    fun getAllCards(): Single<List<CardInfo>> =
        cardInteractor.getAllCards()

    fun getCardToken(cardId: String): Single<String> =
        cardInteractor.getToken(cardId)

    /**
     * cardNumber picks the request: an empty number sends P2PInfoRequestCard with cardId, and any
     * other value sends P2PInfoRequest with the number. A null cardNumber, or a null cardId when
     * the number is empty, throws NullPointerException before any Single is built.
     */
    fun getP2PInfo(cardNumber: String? = "", cardId: String? = ""): Single<P2PInfo> {
        val type: Any = if (cardNumber!!.isEmpty()) P2PInfoRequestCard(cardId!!)
        else P2PInfoRequest(cardNumber)
        val request = BaseRequest(
            id = 1,
            method = "pam.p2p_info",
            params = type
        )
        val header = rpcTools.makeAuthHeader()
        // The Moshi JSON of the request, built for the same BaseRequest<Any> type, feeds
        // getSdkHash together with the header, and the result is sent as the third API argument.
        val adapter: JsonAdapter<BaseRequest<Any>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, Any::class.java))
        return api.getP2PInfo(request, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                // isFailure picks the branch, and the error is logged under the "p2p_info" tag
                // before ServerError is thrown. A failure with no error object, or a success with
                // no result, ends in NullPointerException instead.
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "p2p_info", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Follows the same flow as getP2PInfo but always looks up by card number, with request id 207,
     * the paysys.card_short_info method and the card_short_info log tag.
     */
    fun getP2PInfoWithPhone(cardNumber: String): Single<P2PInfoPhoneResponse> {
        val request = P2PInfoRequest(cardNumber)
        val baseRequest = BaseRequest(
            id = 207,
            method = "paysys.card_short_info",
            params = request
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<P2PInfoRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, P2PInfoRequest::class.java))
        return api.P2PYourCardInfo(baseRequest, header, rpcTools.getSdkHash(adapter.toJson(baseRequest), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "card_short_info", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Loads the saved card ids, wraps them in a P2PRecipientsRequest, then inside flatMap chooses
     * between a server call and a local empty result.
     */
    fun getP2PRecipients(): Single<List<P2PReceiver>> = cardInteractor
        .getAllCardsIds()
        .map(RecipientsRequestMapper)
        .flatMap { request ->
            val baseRequest = BaseRequest(
                id = 1,
                method = "pam.recipients_p2p_list",
                params = request
            )
            val header = rpcTools.makeAuthHeader()
            if (request.cardIds.isNotEmpty()) {
                val adapter: JsonAdapter<BaseRequest<P2PRecipientsRequest>> =
                    moshi.adapter(
                        Types.newParameterizedType(
                            BaseRequest::class.java, P2PRecipientsRequest::class.java
                        )
                    )
                // Only this branch switches to the io and ui schedulers, so the empty branch emits
                // on whatever thread the card-id Single delivered on. The raw reply goes to
                // RecipientsListMapper, which receives this interactor.
                api.getP2PRecipients(baseRequest, header, rpcTools.getSdkHash(adapter.toJson(baseRequest), header))
                    .map(RecipientsListMapper(this@P2PInteractor))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
            } else {
                // Without saved cards there is nothing to ask the server for
                Single.fromCallable(EmptyP2PReceiversCallable.instance)
            }
        }

    /**
     * This and the remittance methods below repeat getP2PInfo's build, hash and unwrap steps,
     * differing only in method name, params type, response type and log tag.
     */
    fun p2pConfirm(params: P2PConfirmRequest): Single<P2PConfirmResponse> {
        val request = BaseRequest(
            id = 1,
            method = "pam.remittance_p2p_confirm",
            params = params
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<P2PConfirmRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, P2PConfirmRequest::class.java))
        return api.p2pConfirm(request, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "remittance_p2p_confirm", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun p2pResendSms(params: P2PResendSmsRequest): Single<P2PResendSmsResponse> {
        val request = BaseRequest(
            id = 1,
            method = "pam.remittance_p2p_resend_sms",
            params = params
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<P2PResendSmsRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, P2PResendSmsRequest::class.java))
        return api.p2pResendSms(request, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "remittance_p2p_resend_sms", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * p2pWithAnotherCard and p2pWithCardId both call pam.remittance_p2p_prepare and log under the
     * same tag; this one takes a typed request, while the other takes any params object serialized
     * through an Any adapter.
     */
    fun p2pWithAnotherCard(params: P2PWithAnotherCardRequest): Single<P2PWithAnotherCardResponse> {
        val request = BaseRequest(
            id = 1,
            method = "pam.remittance_p2p_prepare",
            params = params
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<P2PWithAnotherCardRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, P2PWithAnotherCardRequest::class.java))
        return api.p2pWithAnotherCard(request, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "remittance_p2p_prepare", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun p2pWithCardId(params: Any): Single<P2PWithCardIdResponse> {
        val request = BaseRequest(
            method = "pam.remittance_p2p_prepare",
            id = 1,
            params = params
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<Any>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, Any::class.java))
        return api.p2pWithCardId(request, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "remittance_p2p_prepare", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * cardToken is passed to the API as a separate argument and is not part of the request JSON,
     * so it does not enter the getSdkHash input.
     */
    fun p2pWithCardToken(params: Any, cardToken: String): Single<P2PWithCardTokenResponse> {
        val request = BaseRequest(
            method = "pam.remittance_p2p",
            id = 1,
            params = params
        )
        val header = rpcTools.makeAuthHeader()
        val adapter: JsonAdapter<BaseRequest<Any>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, Any::class.java))
        return api.p2pWithCardToken(request, cardToken, header, rpcTools.getSdkHash(adapter.toJson(request), header))
            .map {
                if (it.isFailure()) {
                    sdkLogsStorage.writeLog(it.error, "Server", "remittance_p2p", "")
                    throw ServerError(it.error ?: throw NullPointerException())
                } else return@map it.result ?: throw NullPointerException()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun refreshCardInfo(cardId: String): Single<CardInfoResponse> =
        cardInteractor.refreshCardInfo(cardId)

    /**
     * Adapts the list of card ids to the RxJava Function used by getP2PRecipients, passing the
     * list on as is, with order and duplicates kept.
     */
    object RecipientsRequestMapper : Function<List<String>, P2PRecipientsRequest> {
        override fun apply(t: List<String>) = P2PRecipientsRequest(cardIds = t)
    }
}
