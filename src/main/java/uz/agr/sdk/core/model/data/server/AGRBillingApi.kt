/*
 * Declares the Retrofit contract for the billing gateway. Every call is an HTTP POST of a
 * BaseRequest JSON body to the one "/gateway" path, wrapped in an RxJava Single that yields either
 * one decoded response or an error. Each method also takes the "Auth" and "SDK" header values as
 * non-null Strings, and the two card-token calls add a "Card-Token" header. Path and headers are
 * shared, so only the body type and the expected response type set the calls apart. Nothing here
 * holds state: Retrofit builds the implementation, and a request is sent only when its Single is
 * subscribed.
 */
package uz.agr.sdk.core.model.data.server

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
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

interface AGRBillingApi {

    companion object {
        /**
         * This path carries no host. Because it starts with a slash, Retrofit resolves it against
         * the host of the base URL and drops any path the base URL itself has.
         */
        const val API_PATH = "/gateway"
    }

    /**
     * The result is decoded as a single-object BaseResponse. The confirmation step goes through
     * cardRegistrationConfirm, which has its own request and response types.
     */
    @POST(API_PATH)
    fun cardRegistration(
        @Body req: BaseRequest<CardRegistrationRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<CardRegistration>>

    @POST(API_PATH)
    fun cardRegistrationConfirm(
        @Body req: BaseRequest<CardRegistrationConfirmRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<CardRegistrationConfirmResponse>>

    /**
     * Unlike most calls here, the reply is a BaseListResponse, so the payload is decoded as a list
     * wrapper rather than as one object.
     */
    @POST(API_PATH)
    fun cardsInfo(
        @Body req: BaseRequest<CardInfoRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseListResponse<CardInfoResponse>>

    @POST(API_PATH)
    fun smsResend(
        @Body req: BaseRequest<ResendSmsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<ResendSmsResponse>>

    /**
     * Takes a TransferInfo body and decodes an InfoResponse carrying a Url. This envelope differs
     * from the BaseResponse used by most calls, so callers must unwrap it separately.
     */
    @POST(API_PATH)
    fun checkPaymentStatus(
        @Body req: BaseRequest<TransferInfo>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<InfoResponse<Url>>

    /**
     * Uses the same HistoryRequest type as getHistoryTotalAmount, so one request object can feed
     * both the history call and the total-amount call.
     */
    @POST(API_PATH)
    fun getCardsHistory(
        @Body req: BaseRequest<HistoryRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<HistoryResponse>>

    @POST(API_PATH)
    fun getHistoryTotalAmount(
        @Body req: BaseRequest<HistoryRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<HistoryTotalAmount>>

    @POST(API_PATH)
    fun getCategories(
        @Body req: BaseRequest<CategoriesRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<CategoriesResponse>>

    /**
     * Takes the same GetVendorsByCategoryIdRequest as getVendorsAloByCategorieId but decodes a
     * different response type. The two calls are not interchangeable even when given the same
     * input.
     */
    @POST(API_PATH)
    fun getVendorsByCategorieId(
        @Body req: BaseRequest<GetVendorsByCategoryIdRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<GetVendorsByCategoryIdResponse>>

    @POST(API_PATH)
    fun getVendorByIdRequest(
        @Body req: BaseRequest<GetVendorByIdRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<GetVendorByIdResponse>>

    @POST(API_PATH)
    fun getCategoriesAloFinance(
        @Body req: BaseRequest<CategoriesRequestALo>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<CategoriesResponseAloFinance>>

    /**
     * Shares its request type with getVendorsByCategorieId, but the reply is decoded as a
     * VendorResponseList.
     */
    @POST(API_PATH)
    fun getVendorsAloByCategorieId(
        @Body req: BaseRequest<GetVendorsByCategoryIdRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorResponseList>>

    @POST(API_PATH)
    fun getSavedPaymentsRequest(
        @Body req: BaseRequest<GetSavedPaymentsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<GetSavedPaymentsResponse>>

    @POST(API_PATH)
    fun addToSavedPayments(
        @Body req: BaseRequest<AddToSavedPaymentsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<AddToSavedPaymentsResponse>>

    /**
     * Returns a bare Response with no typed payload, so no data object comes back from this call.
     */
    @POST(API_PATH)
    fun removeSavedForm(
        @Body req: BaseRequest<RemoveSavedForm>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<Response>

    @POST(API_PATH)
    fun p2pConfirm(
        @Body req: BaseRequest<P2PConfirmRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PConfirmResponse>>

    @POST(API_PATH)
    fun p2pResendSms(
        @Body req: BaseRequest<P2PResendSmsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PResendSmsResponse>>

    /**
     * Decodes a P2PInfoPhoneResponse, not a P2PInfo. getP2PInfo is the call whose result is
     * P2PInfo.
     */
    @POST(API_PATH)
    fun P2PYourCardInfo(
        @Body req: BaseRequest<P2PInfoRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PInfoPhoneResponse>>

    /**
     * The payload is typed Any, so the compiler does not check its shape. The JSON converter
     * serializes whatever object the caller places inside the BaseRequest.
     */
    @POST(API_PATH)
    fun getP2PInfo(
        @Body req: BaseRequest<Any>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PInfo>>

    @POST(API_PATH)
    fun p2pWithAnotherCard(
        @Body req: BaseRequest<P2PWithAnotherCardRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PWithAnotherCardResponse>>

    /**
     * As with getP2PInfo, the body is BaseRequest of Any, so the caller alone must build a payload
     * with the expected shape.
     */
    @POST(API_PATH)
    fun p2pWithCardId(
        @Body req: BaseRequest<Any>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PWithCardIdResponse>>

    /**
     * Returns a BaseListResponse, so the recipients arrive as a list wrapper, which may be empty.
     */
    @POST(API_PATH)
    fun getP2PRecipients(
        @Body req: BaseRequest<P2PRecipientsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseListResponse<P2PReceiver>>

    /**
     * The card token is sent in its own Card-Token header, not in the body. Because the parameter
     * is a non-null String, the header is present on every request. The payload is again typed
     * Any.
     */
    @POST(API_PATH)
    fun p2pWithCardToken(
        @Body req: BaseRequest<Any>,
        @Header("Card-Token") cardToken: String,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<P2PWithCardTokenResponse>>

    @POST(API_PATH)
    fun getInternalVendors(
        @Body req: BaseRequest<InternalVendorsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<InternalVendorsResponse>>

    @POST(API_PATH)
    fun getVendorForm(
        @Body req: BaseRequest<VendorFormRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorFormResponse>>

    /**
     * The data is decoded as a List, so one check can return several VendorFormCheckResponse
     * items, or none.
     */
    @POST(API_PATH)
    fun vendorFormCheck(
        @Body req: BaseRequest<VendorFormCheckRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<List<VendorFormCheckResponse>>>

    @POST(API_PATH)
    fun vendorPayConfirm(
        @Body req: BaseRequest<VendorPayConfirmRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayConfirmResponse>>


    @POST(API_PATH)
    fun vendorPayWithAnotherCard(
        @Body req: BaseRequest<VendorPayWithAnotherCardRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayWithAnotherCardResponse>>

    @POST(API_PATH)
    fun vendorPayWithCardIdRequest(
        @Body req: BaseRequest<VendorPayWithCardIdRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayWithCardIdResponse>>

    /**
     * Sends the card token as a Card-Token header, like p2pWithCardToken. The reply is decoded
     * into VendorPayConfirmResponse, the same type that vendorPayConfirm returns.
     */
    @POST(API_PATH)
    fun vendorPayWithCardTokenRequest(
        @Body req: BaseRequest<VendorPayWithCardTokenRequest>,
        @Header("Card-Token") cardToken: String,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<VendorPayConfirmResponse>>

    @POST(API_PATH)
    fun getBKMCards(
        @Body req: BaseRequest<BKMCardsRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<BKMCardsResponse>>

    @POST(API_PATH)
    fun getMonitoringInfo(
        @Body req: BaseRequest<MonitoringInfoRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<MonitoringInfo>>

    /**
     * Decodes the same MonitoringInfo type as getMonitoringInfo, so one piece of code can handle
     * the results of both calls.
     */
    @POST(API_PATH)
    fun monitoringStatusChange(
        @Body req: BaseRequest<MonitoringStatusChangeRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<MonitoringInfo>>

    @POST(API_PATH)
    fun getBKMDeleteCard(
        @Body req: BaseRequest<BKMDeleteCardRequest>,
        @Header("Auth") auth: String,
        @Header("SDK") hash: String,
    ): Single<BaseResponse<BKMDeleteCardResponse>>

}
