/*
 * Implements AGRBillingApi by delegating to the injected serverApi, and puts a read-through cache
 * in front of three calls: getCategories, getInternalVendors and getVendorForm. Each of those
 * three waits until the Single is subscribed, then asks one of the injected caches for a value. On
 * a hit it emits a response built locally from that value. On a miss it runs the server call and
 * passes each successful result to a cache consumer constructed with this wrapper. Every other
 * method forwards its arguments unchanged to serverApi and returns that Single as is. Because the
 * caches are passed in, their contents at subscription time decide which path a cached call takes.
 */
package uz.agr.sdk.core.model.data.server

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import uz.agr.sdk.core.CategoriesCacheConsumer
import uz.agr.sdk.core.VendorFormCacheConsumer
import uz.agr.sdk.core.VendorsCacheConsumer
import uz.agr.sdk.core.entity.bkm.BKMCardsRequest
import uz.agr.sdk.core.entity.bkm.BKMCardsResponse
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardRequest
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardResponse
import uz.agr.sdk.core.entity.card.CardInfoRequest
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.core.entity.card.CardRegistration
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmResponse
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.entity.history.HistoryRequest
import uz.agr.sdk.core.entity.history.HistoryResponse
import uz.agr.sdk.core.entity.history.HistoryTotalAmount
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.core.entity.history.MonitoringInfoRequest
import uz.agr.sdk.core.entity.history.MonitoringStatusChangeRequest
import uz.agr.sdk.core.entity.info.TransferInfo
import uz.agr.sdk.core.entity.info.Url
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.entity.p2p.P2PConfirmResponse
import uz.agr.sdk.core.entity.p2p.P2PInfo
import uz.agr.sdk.core.entity.p2p.P2PInfoPhoneResponse
import uz.agr.sdk.core.entity.p2p.P2PInfoRequest
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.core.entity.p2p.P2PRecipientsRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsResponse
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardRequest
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardResponse
import uz.agr.sdk.core.entity.p2p.P2PWithCardIdResponse
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenResponse
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsResponse
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsResponse
import uz.agr.sdk.core.entity.saved.RemoveSavedForm
import uz.agr.sdk.core.entity.server.BaseListResponse
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.server.InfoResponse
import uz.agr.sdk.core.entity.server.Response
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.sms.ResendSmsResponse
import uz.agr.sdk.core.entity.vendor.CategoriesRequest
import uz.agr.sdk.core.entity.vendor.CategoriesRequestALo
import uz.agr.sdk.core.entity.vendor.CategoriesResponse
import uz.agr.sdk.core.entity.vendor.CategoriesResponseAloFinance
import uz.agr.sdk.core.entity.vendor.GetVendorByIdRequest
import uz.agr.sdk.core.entity.vendor.GetVendorByIdResponse
import uz.agr.sdk.core.entity.vendor.GetVendorsByCategoryIdRequest
import uz.agr.sdk.core.entity.vendor.GetVendorsByCategoryIdResponse
import uz.agr.sdk.core.entity.vendor.InternalVendorsRequest
import uz.agr.sdk.core.entity.vendor.InternalVendorsResponse
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormCheckResponse
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.entity.vendor.VendorFormResponse
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.entity.vendor.VendorResponseList
import uz.agr.sdk.core.model.data.cache.InternalVendorsListCache
import uz.agr.sdk.core.model.data.cache.VendorFormCache
import uz.agr.sdk.core.model.data.cache.VendorsListCache

/**
 * Обёртка над AGRBillingApi: категории, внутренние поставщики и формы поставщиков
 * отдаются из кэша, если он заполнен, остальные запросы передаются серверу.
 */
class ApiWithCache(
    @JvmField val serverApi: AGRBillingApi,
    @JvmField val vendorFormCache: VendorFormCache,
    @JvmField val vendorsListCache: VendorsListCache,
    @JvmField val internalVendorsListCache: InternalVendorsListCache
) : AGRBillingApi {

    /**
     * Payment confirmation is never cached: the request and the Auth and SDK header values go
     * straight to serverApi. The Retrofit annotations on this and the other forwarding overrides
     * mirror the interface, but the request is actually issued by whatever serverApi is.
     */
    @POST("/gateway")
    override fun vendorPayConfirm(
        @Body req: BaseRequest<VendorPayConfirmRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayConfirmResponse>> {
        return serverApi.vendorPayConfirm(req, auth, hash)
    }



    /**
     * Reads through vendorsListCache. When the cache returns a value, it is emitted inside a
     * CategoriesResponse and the server is not contacted. When the cache returns null, the server
     * is called. The req, auth and hash arguments are used only on the server path, so a cache hit
     * answers the same whatever they contain.
     */
    override fun getCategories(
        req: BaseRequest<CategoriesRequest>,
        auth: String,
        hash: String
    ): Single<BaseResponse<CategoriesResponse>> {
        // defer moves the cache lookup to each subscription rather than to this call. A Single
        // created before the cache was filled therefore still gets the cached value if subscribed
        // later, and each resubscription (for example a retry) checks the cache again.
        return Single.defer {
            val vendors = vendorsListCache.get()
            // doOnSuccess runs CategoriesCacheConsumer only after a successful emission. A failed
            // request propagates its error and hands nothing to the consumer. Two subscriptions
            // made before any result arrives both reach the server.
            if (vendors == null) serverApi.getCategories(req, auth, hash)
                .doOnSuccess(CategoriesCacheConsumer(this))
            else Single.just(BaseResponse(-1, CategoriesResponse(vendors), null))
        }
    }

    /**
     * Same read-through pattern as getCategories, but backed by internalVendorsListCache, with
     * VendorsCacheConsumer receiving successful server responses.
     */
    override fun getInternalVendors(
        req: BaseRequest<InternalVendorsRequest>,
        auth: String,
        hash: String,
    ): Single<BaseResponse<InternalVendorsResponse>> {
        return Single.defer {
            val vendors = internalVendorsListCache.get()
            // On a hit the response is assembled here with -1 as its first argument and null as
            // its third, so callers receive those values instead of whatever the server would have
            // put in them.
            if (vendors == null) serverApi.getInternalVendors(req, auth, hash)
                .doOnSuccess(VendorsCacheConsumer(this))
            else Single.just(BaseResponse(-1, InternalVendorsResponse(vendors), null))
        }
    }
    /**
     * Forwarded unchanged; paying with another card reads and writes no cache.
     */
    @POST("/gateway")
    override fun vendorPayWithAnotherCard(
        @Body req: BaseRequest<VendorPayWithAnotherCardRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayWithAnotherCardResponse>> {
        return serverApi.vendorPayWithAnotherCard(req, auth, hash)
    }

    /**
     * The card token is a separate Card-Token header argument and is passed to serverApi in the
     * same position. The result type is VendorPayConfirmResponse, the same one vendorPayConfirm
     * returns.
     */
    @POST("/gateway")
    override fun vendorPayWithCardTokenRequest(
        @Body req: BaseRequest<VendorPayWithCardTokenRequest>,
        @Header("Card-Token") cardToken: String,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayConfirmResponse>> {
        return serverApi.vendorPayWithCardTokenRequest(req, cardToken, auth, hash)
    }

    /**
     * Forwarded unchanged; unlike the token variant, no extra header is involved, so any card id
     * travels inside the request body.
     */
    @POST("/gateway")
    override fun vendorPayWithCardIdRequest(
        @Body req: BaseRequest<VendorPayWithCardIdRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayWithCardIdResponse>> {
        return serverApi.vendorPayWithCardIdRequest(req, auth, hash)
    }


    /**
     * P2P card lookup goes straight to the server with no caching, so each subscription makes a
     * fresh request.
     */
    @POST("/gateway")
    override fun P2PYourCardInfo(@Body req: BaseRequest<P2PInfoRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PInfoPhoneResponse>> {
        return serverApi.P2PYourCardInfo(req, auth, hash)
    }

    @POST("/gateway")
    override fun addToSavedPayments(@Body req: BaseRequest<AddToSavedPaymentsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<AddToSavedPaymentsResponse>> {
        return serverApi.addToSavedPayments(req, auth, hash)
    }

    /**
     * Registration and its confirmation are two independent forwarded calls. This wrapper keeps no
     * state between them, so anything linking them must be carried in the request bodies by the
     * caller.
     */
    @POST("/gateway")
    override fun cardRegistration(@Body req: BaseRequest<CardRegistrationRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<CardRegistration>> {
        return serverApi.cardRegistration(req, auth, hash)
    }

    @POST("/gateway")
    override fun cardRegistrationConfirm(@Body req: BaseRequest<CardRegistrationConfirmRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<CardRegistrationConfirmResponse>> {
        return serverApi.cardRegistrationConfirm(req, auth, hash)
    }

    /**
     * Returns a BaseListResponse rather than a BaseResponse; the list wrapper comes from serverApi
     * untouched.
     */
    @POST("/gateway")
    override fun cardsInfo(@Body req: BaseRequest<CardInfoRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseListResponse<CardInfoResponse>> {
        return serverApi.cardsInfo(req, auth, hash)
    }

    /**
     * Payment status comes back as InfoResponse<Url>, a different envelope from the other calls,
     * and is passed through without inspection.
     */
    @POST("/gateway")
    override fun checkPaymentStatus(@Body req: BaseRequest<TransferInfo>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<InfoResponse<Url>> {
        return serverApi.checkPaymentStatus(req, auth, hash)
    }

    /**
     * BKM card listing and deletion below are both forwarded. Deleting a card does not clear any
     * of the injected caches.
     */
    @POST("/gateway")
    override fun getBKMCards(@Body req: BaseRequest<BKMCardsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<BKMCardsResponse>> {
        return serverApi.getBKMCards(req, auth, hash)
    }

    @POST("/gateway")
    override fun getBKMDeleteCard(@Body req: BaseRequest<BKMDeleteCardRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<BKMDeleteCardResponse>> {
        return serverApi.getBKMDeleteCard(req, auth, hash)
    }

    /**
     * History and its total amount take the same HistoryRequest type but are separate server calls
     * with different result types.
     */
    @POST("/gateway")
    override fun getCardsHistory(@Body req: BaseRequest<HistoryRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<HistoryResponse>> {
        return serverApi.getCardsHistory(req, auth, hash)
    }

    /**
     * Unlike getCategories, this category call never consults or feeds vendorsListCache, so every
     * subscription hits the server.
     */
    @POST("/gateway")
    override fun getCategoriesAloFinance(@Body req: BaseRequest<CategoriesRequestALo>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<CategoriesResponseAloFinance>> {
        return serverApi.getCategoriesAloFinance(req, auth, hash)
    }

    @POST("/gateway")
    override fun getHistoryTotalAmount(@Body req: BaseRequest<HistoryRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<HistoryTotalAmount>> {
        return serverApi.getHistoryTotalAmount(req, auth, hash)
    }

    /**
     * Monitoring info and monitoringStatusChange both return MonitoringInfo; neither result is
     * cached here.
     */
    @POST("/gateway")
    override fun getMonitoringInfo(@Body req: BaseRequest<MonitoringInfoRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<MonitoringInfo>> {
        return serverApi.getMonitoringInfo(req, auth, hash)
    }

    /**
     * The request parameters are typed Any, so nothing here constrains their shape; they reach
     * serverApi exactly as given.
     */
    @POST("/gateway")
    override fun getP2PInfo(@Body req: BaseRequest<Any>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PInfo>> {
        return serverApi.getP2PInfo(req, auth, hash)
    }

    @POST("/gateway")
    override fun getP2PRecipients(@Body req: BaseRequest<P2PRecipientsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseListResponse<P2PReceiver>> {
        return serverApi.getP2PRecipients(req, auth, hash)
    }

    @POST("/gateway")
    override fun getSavedPaymentsRequest(@Body req: BaseRequest<GetSavedPaymentsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<GetSavedPaymentsResponse>> {
        return serverApi.getSavedPaymentsRequest(req, auth, hash)
    }

    /**
     * Fetching a single vendor reads no cache, even though vendor lists and forms are cached
     * elsewhere in this class.
     */
    @POST("/gateway")
    override fun getVendorByIdRequest(@Body req: BaseRequest<GetVendorByIdRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<GetVendorByIdResponse>> {
        return serverApi.getVendorByIdRequest(req, auth, hash)
    }

    /**
     * Read-through over vendorFormCache, keyed per vendor rather than holding one shared value
     * like the other two cached calls.
     */
    override fun getVendorForm(req: BaseRequest<VendorFormRequest>, auth: String, hash: String): Single<BaseResponse<VendorFormResponse>> {
        return Single.defer {
            // The vendor id is computed inside defer, once per subscription. The same id is used
            // for the cache lookup and is given to VendorFormCacheConsumer together with this
            // wrapper, so different vendors never share a lookup.
            val vendorId = req.params.getVendorIdValue()
            val vendor = vendorFormCache.get(vendorId)
            // On a miss, the server response passes through doOnSuccess, so only successful
            // results reach the consumer. On a hit, the cached form is wrapped locally with the
            // same -1 and null arguments as the other cached calls.
            if (vendor == null) serverApi.getVendorForm(req, auth, hash)
                .doOnSuccess(VendorFormCacheConsumer(this, vendorId))
            else Single.just(BaseResponse(-1, VendorFormResponse(vendor), null))
        }
    }

    /**
     * Both category-to-vendor lookups accept GetVendorsByCategoryIdRequest but return different
     * response types. Neither uses the vendor caches.
     */
    @POST("/gateway")
    override fun getVendorsAloByCategorieId(@Body req: BaseRequest<GetVendorsByCategoryIdRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<VendorResponseList>> {
        return serverApi.getVendorsAloByCategorieId(req, auth, hash)
    }

    @POST("/gateway")
    override fun getVendorsByCategorieId(@Body req: BaseRequest<GetVendorsByCategoryIdRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<GetVendorsByCategoryIdResponse>> {
        return serverApi.getVendorsByCategorieId(req, auth, hash)
    }

    @POST("/gateway")
    override fun monitoringStatusChange(@Body req: BaseRequest<MonitoringStatusChangeRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<MonitoringInfo>> {
        return serverApi.monitoringStatusChange(req, auth, hash)
    }

    /**
     * P2P confirmation and SMS resend are forwarded unchanged. Any sequencing between the
     * transfer, its SMS and its confirmation is left to the caller and the server.
     */
    @POST("/gateway")
    override fun p2pConfirm(@Body req: BaseRequest<P2PConfirmRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PConfirmResponse>> {
        return serverApi.p2pConfirm(req, auth, hash)
    }

    @POST("/gateway")
    override fun p2pResendSms(@Body req: BaseRequest<P2PResendSmsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PResendSmsResponse>> {
        return serverApi.p2pResendSms(req, auth, hash)
    }

    @POST("/gateway")
    override fun p2pWithAnotherCard(@Body req: BaseRequest<P2PWithAnotherCardRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PWithAnotherCardResponse>> {
        return serverApi.p2pWithAnotherCard(req, auth, hash)
    }

    /**
     * Like getP2PInfo, the parameters are typed Any and passed through unchecked.
     */
    @POST("/gateway")
    override fun p2pWithCardId(@Body req: BaseRequest<Any>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PWithCardIdResponse>> {
        return serverApi.p2pWithCardId(req, auth, hash)
    }

    /**
     * The Card-Token header value goes to serverApi ahead of Auth and SDK, matching the order of
     * the interface method.
     */
    @POST("/gateway")
    override fun p2pWithCardToken(@Body req: BaseRequest<Any>, @Header("Card-Token") cardToken: String, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<P2PWithCardTokenResponse>> {
        return serverApi.p2pWithCardToken(req, cardToken, auth, hash)
    }

    /**
     * Returns a bare Response rather than a BaseResponse. Removing a saved form does not affect
     * vendorFormCache.
     */
    @POST("/gateway")
    override fun removeSavedForm(@Body req: BaseRequest<RemoveSavedForm>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<Response> {
        return serverApi.removeSavedForm(req, auth, hash)
    }

    @POST("/gateway")
    override fun smsResend(@Body req: BaseRequest<ResendSmsRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<ResendSmsResponse>> {
        return serverApi.smsResend(req, auth, hash)
    }

    /**
     * Form validation is always a server call. It returns a list of check results, and it neither
     * reads nor refreshes the form cached for that vendor.
     */
    @POST("/gateway")
    override fun vendorFormCheck(@Body req: BaseRequest<VendorFormCheckRequest>, @Header("Auth") auth: String, @Header("SDK") hash: String): Single<BaseResponse<List<VendorFormCheckResponse>>> {
        return serverApi.vendorFormCheck(req, auth, hash)
    }



}
