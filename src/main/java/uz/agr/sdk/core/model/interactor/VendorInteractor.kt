/*
 * Builds signed requests for the vendor catalogue and vendor payment endpoints and unwraps each
 * server reply into plain results. Every remote call follows the same path: wrap the params in a
 * BaseRequest with the number 1 and a method name, make the auth header, serialize the request
 * with a Moshi adapter for that exact parameterized type, hash that JSON together with the header,
 * call the API, then either log and throw a ServerError or return the result. The returned Single
 * subscribes on the io scheduler and delivers on the ui scheduler. The payment steps share state
 * through vendorTempStorageInteractor: vendorFormCheck stores the forms, and vendorPayConfirm and
 * vendorPayWithCardTokenRequest clear the additional form, so callers are expected to run the
 * check before paying. Confirmation also writes the returned card into the local card table and
 * token storage, while the card and SMS methods just delegate to other interactors.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import javax.inject.Inject

import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoRequest
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.sms.ResendSmsResponse
import uz.agr.sdk.core.entity.vendor.Categories
import uz.agr.sdk.core.entity.vendor.CategoriesRequest
import uz.agr.sdk.core.entity.vendor.CategoriesRequestALo
import uz.agr.sdk.core.entity.vendor.CategoriesResponse
import uz.agr.sdk.core.entity.vendor.CategoriesResponseAloFinance
import uz.agr.sdk.core.entity.vendor.CategoryVendor
import uz.agr.sdk.core.entity.vendor.GetVendorByIdRequest
import uz.agr.sdk.core.entity.vendor.GetVendorsByCategoryIdRequest
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.core.entity.vendor.InternalVendorsRequest
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormCheckResponse
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.entity.vendor.VendorPaymentDetails
import uz.agr.sdk.core.entity.vendor.Vendors
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse.ShortCardInfo

/**
 * All collaborators arrive through the injected constructor, and the class keeps no mutable fields
 * of its own, so every piece of shared state lives in the DAO, token storage, log storage and
 * temp-storage interactor.
 */
class VendorInteractor @Inject constructor(
    private val api: AGRBillingApi,
    private val sdkLogsStorage: SDKLogsStorage,
    private val cardInfoDao: CardInfoDao,
    private val tokensStorage: TokensStorage,
    private val schedulers: SchedulersProvider,
    private val rpcTools: RpcTools,
    private val moshi: Moshi,
    private val cardInteractor: CardInteractor,
    private val smsInteractor: SmsInteractor,
    private val vendorTempStorageInteractor: VendorTempStorageInteractor
) {

    /**
     * Fetches full details for the card returned by a payment confirmation and saves them locally.
     * It subscribes by itself and returns nothing, so callers cannot wait for it or see its
     * failures. It sets no scheduler of its own, so where it runs depends on the API Single.
     */
    fun saveCardInfo(cardInfo: ShortCardInfo) {
        // The request body lists exactly one card id, and only the first entry of the reply is
        // used below.
        val request = BaseRequest(
            1,
            "paysys.cards_info",
            CardInfoRequest(listOf(cardInfo.id))
        )

        val auth = rpcTools.makeAuthHeader()
        // The hash is computed from this serialized JSON and the auth header, so both must be
        // built from the same request object that is passed to the API call.
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, CardInfoRequest::class.java)).toJson(request), auth)

        api.cardsInfo(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    // The log is written before throwing because the subscriber below discards
                    // every error, which leaves this log entry as the only record of the failure.
                    sdkLogsStorage.writeLog(response.error, "Server", "cards_info", "")
                    // A failure that carries no error object throws NullPointerException instead
                    // of ServerError, and the same null guard appears in every mapper in this
                    // class.
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        // An empty result list makes this index throw, and that error also goes to
                        // the ignoring consumer, so nothing is saved.
                        this[0]
                    }
                }
            }
            .subscribe({ card ->
                cardInfoDao.addCard(
                    CardInfo(
                        card.id,
                        card.username,
                        card.pan,
                        card.expiry,
                        card.status,
                        card.phone,
                        card.fullName,
                        card.balance,
                        ""
                    )
                )

                // The token is stored only when the confirmation supplied one. It is keyed by the
                // id the server returned, not by the id that was requested.
                cardInfo.token?.let { token ->
                    tokensStorage.setToken(card.id, token)
                }
            }, IgnoreErrorConsumer)
    }

    /**
     * Pure delegation, so the threading and error behaviour are whatever CardInteractor gives.
     */
    fun getAllCards(): Single<List<CardInfo>> = cardInteractor.getAllCards()

    /**
     * Pure delegation to CardInteractor's token lookup for the given card id.
     */
    fun getCardToken(cardId: String): Single<String> = cardInteractor.getToken(cardId)

    /**
     * Loads categories and removes those that have no vendors. Unlike the other calls here, a
     * server failure on this path is thrown without being written to sdkLogsStorage.
     */
    fun getCategoriesWithVendors(): Single<List<CategoryVendor>> {
        val request = BaseRequest(
            1,
            "pam.categories",
            CategoriesRequest()
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, CategoriesRequest::class.java)).toJson(request), auth)

        // The shared mapper object does the failure check and filtering; subscribeOn moves the
        // network call and the mapping off the ui thread, and observeOn hands the result back on
        // ui.
        return api.getCategories(request, auth, hash).map(NonEmptyCategoriesMapper)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Uses the same method name as the call above but a different request type, API call and
     * response shape, and it keeps every category after removing null entries.
     */
    fun getCategoriesWithVendorsAloFinance(): Single<List<Categories>> {
        val request = BaseRequest(
            1,
            "pam.categories",
            CategoriesRequestALo()
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, CategoriesRequestALo::class.java)).toJson(request), auth)

        return api.getCategoriesAloFinance(request, auth, hash).map(NonNullCategoriesMapper)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the internal vendors with nested duplicates removed, and any server failure is
     * logged under internal_vendors before it is thrown.
     */
    fun getInternalVendors(params: InternalVendorsRequest): Single<List<InternalVendor>> {
        val request = BaseRequest(
            1,
            "pam.internal_vendors",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, InternalVendorsRequest::class.java)).toJson(request), auth)

        return api.getInternalVendors(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "internal_vendors", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        // The filter below walks every top-level vendor for each child, so cost
                        // grows with top-level count times child count. It mutates the vendors in
                        // place, and a null childVendors list stays null.
                        // Drop child vendors that are also listed at the top level
                        vendors.forEach { vendor ->
                            vendor.childVendors = vendor.childVendors?.filter { childVendor ->
                                vendors.none { it.id == childVendor.id }
                            }
                        }

                        // The same list that was received is returned with its children rewritten.
                        // For example, top-level ids 1 and 2 with vendor 1 having children 2 and 3
                        // leave vendor 1 with only child 3.
                        vendors
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns only the vendorInfo field of the result and drops any other data in the reply.
     */
    fun getVendorByIdRequest(vendorId: Int): Single<Vendor> {
        val request = BaseRequest(
            1,
            "pam.get_vendor_by_id",
            GetVendorByIdRequest(vendorId)
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, GetVendorByIdRequest::class.java)).toJson(request), auth)

        return api.getVendorByIdRequest(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "get_vendor_by_id", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        vendorInfo
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Fetches the vendor form fields for the given params. This output is what the caller later
     * sends to vendorFormCheck.
     */
    fun getVendorForm(params: VendorFormRequest): Single<List<VendorForm>> {
        val request = BaseRequest(
            1,
            "pam.vendor_form",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorFormRequest::class.java)).toJson(request), auth)

        return api.getVendorForm(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "vendor_form", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        vendorForm
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sends the same method name and request as getVendorsByCategoryId but through a different API
     * call that yields Vendors items. Both methods log failures under category_vendors.
     */
    fun getVendorListAdapter(categoryId: Int): Single<List<Vendors>> {
        val request = BaseRequest(
            1,
            "pam.category_vendors",
            GetVendorsByCategoryIdRequest(categoryId)
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(
            moshi.adapter<Any>(
                Types.newParameterizedType(
                    BaseRequest::class.java,
                    GetVendorsByCategoryIdRequest::class.java
                )
            ).toJson(request), auth
        )
        return api.getVendorsAloByCategorieId(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "category_vendors", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        vendors
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Same request as getVendorListAdapter, but the reply is read as a list of Vendor objects.
     */
    fun getVendorsByCategoryId(categoryId: Int): Single<List<Vendor>> {
        val request = BaseRequest(
            1,
            "pam.category_vendors",
            GetVendorsByCategoryIdRequest(categoryId)
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, GetVendorsByCategoryIdRequest::class.java)).toJson(request), auth)
        return api.getVendorsByCategorieId(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "category_vendors", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        vendors
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Delegates to CardInteractor and returns its Single unchanged.
     */
    fun refreshCardInfo(cardId: String): Single<CardInfoResponse> =
        cardInteractor.refreshCardInfo(cardId)

    /**
     * Delegates to SmsInteractor's regular resend.
     */
    fun smsResend(params: ResendSmsRequest): Single<ResendSmsResponse> =
        smsInteractor.smsResend(params)

    /**
     * Delegates to SmsInteractor's Alo resend, and the two resend methods take the same request
     * type.
     */
    fun smsResendAlo(params: ResendSmsRequest): Single<ResendSmsResponse> =
        smsInteractor.smsResendAlo(params)

    /**
     * Checks a filled form with the server and, on success, stores the submitted pay form and the
     * first reply's additional form in temp storage before the result reaches the caller. An empty
     * reply list makes the indexing throw, which fails the Single after the pay form has already
     * been saved.
     */
    fun vendorFormCheck(params: VendorFormCheckRequest): Single<List<VendorFormCheckResponse>> {
        val request = BaseRequest(
            1,
            "pam.check",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorFormCheckRequest::class.java)).toJson(request), auth)

        return api.vendorFormCheck(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "check", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        // Because of type erasure, this cast only checks that the result is a
                        // List. A wrong element type would surface later, when an element is read.
                        this as List<VendorFormCheckResponse>

                        vendorTempStorageInteractor.savePayFormToTempStorage(params.vendorForm)
                        vendorTempStorageInteractor.saveAdditionalFormToTempStorage(this[0].additionalForm)

                        this
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Finishes a payment and returns its details. The server may also return a card, which is
     * saved through saveCardInfo.
     */
    fun vendorPayConfirm(params: VendorPayConfirmRequest): Single<VendorPaymentDetails> {
        val request = BaseRequest(
            1,
            "pam.confirm_pay",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorPayConfirmRequest::class.java)).toJson(request), auth)

        return api.vendorPayConfirm(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "confirm_pay", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    with(response.result ?: throw NullPointerException()) {
                        // saveCardInfo starts its own subscription, so its success or failure
                        // never affects this Single.
                        card?.let { saveCardInfo(it) }

                        // Only the additional form is cleared, and the pay form saved by
                        // vendorFormCheck stays in temp storage.
                        vendorTempStorageInteractor.clearAdditionalFormTempStorage()

                        // details is the value this Single emits, taken from the same result that
                        // carried the optional card.
                        details
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Prepares a payment with card data supplied in params and returns the server result as it is,
     * without touching temp storage.
     */
    fun vendorPayWithAnotherCard(params: VendorPayWithAnotherCardRequest): Single<VendorPayWithAnotherCardResponse> {
        val request = BaseRequest(
            1,
            "pam.prepare_pay",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorPayWithAnotherCardRequest::class.java)).toJson(request), auth)

        return api.vendorPayWithAnotherCard(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "prepare_pay", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    response.result ?: throw NullPointerException()
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Prepares a payment by card id. Like vendorPayWithAnotherCard, it returns the server result
     * unchanged.
     */
    fun vendorPayWithCardIdRequest(params: VendorPayWithCardIdRequest): Single<VendorPayWithCardIdResponse> {
        val request = BaseRequest(
            1,
            "pam.prepare_pay_by_id",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorPayWithCardIdRequest::class.java)).toJson(request), auth)

        return api.vendorPayWithCardIdRequest(request, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "prepare_pay_by_id", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    response.result ?: throw NullPointerException()
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * The card token is passed to the API separately from the request body, so it is not part of
     * the JSON that the hash covers.
     */
    fun vendorPayWithCardTokenRequest(params: VendorPayWithCardTokenRequest, cardToken: String): Single<VendorPayConfirmResponse> {
        val request = BaseRequest(
            1,
            "pam.pay_by_id",
            params
        )

        val auth = rpcTools.makeAuthHeader()
        val hash = rpcTools.getSdkHash(moshi.adapter<Any>(Types.newParameterizedType(BaseRequest::class.java, VendorPayWithCardTokenRequest::class.java)).toJson(request), auth)

        return api.vendorPayWithCardTokenRequest(request, cardToken, auth, hash)
            .map { response ->
                if (response.isFailure()) {
                    sdkLogsStorage.writeLog(response.error, "Server", "pay_by_id", "")
                    throw ServerError(response.error ?: throw NullPointerException())
                } else {
                    // The additional form is cleared before the null check, so a reply with no
                    // failure but a null result still clears it and then throws.
                    vendorTempStorageInteractor.clearAdditionalFormTempStorage()
                    response.result ?: throw NullPointerException()
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * A stateless singleton used as an onError handler. Without it, RxJava would report an error
     * from saveCardInfo's subscription as unhandled, and this way every throwable is dropped.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {}
    }

    /**
     * A stateless Function object shared by every call. The result is cast to CategoriesResponse,
     * so any other result type throws ClassCastException into the Single. For example, category A
     * with 2 vendors and category B with none yields only A.
     */
    object NonEmptyCategoriesMapper : Function<BaseResponse<*>, List<CategoryVendor>> {
        override fun apply(response: BaseResponse<*>): List<CategoryVendor> {
            return if (response.isFailure()) {
                throw ServerError(response.error ?: throw NullPointerException())
            } else {
                with(response.result ?: throw NullPointerException()) {
                    this as CategoriesResponse

                    categories.filterNot { it.vendors.isEmpty() }
                }
            }
        }
    }

    /**
     * Casts the result to CategoriesResponseAloFinance and returns its categories with null
     * entries removed, so for example A, null, B becomes A, B, and a server failure is thrown
     * without logging.
     */
    object NonNullCategoriesMapper : Function<BaseResponse<*>, List<Categories>> {
        override fun apply(response: BaseResponse<*>): List<Categories> {
            return if (response.isFailure()) {
                throw ServerError(response.error ?: throw NullPointerException())
            } else {
                with(response.result ?: throw NullPointerException()) {
                    this as CategoriesResponseAloFinance

                    categories.filterNot { it == null }.filterNotNull()
                }
            }
        }
    }
}
