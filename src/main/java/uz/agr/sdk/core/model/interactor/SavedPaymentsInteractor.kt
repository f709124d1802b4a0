/*
 * Keeps the user's saved payment forms in step between the server and a local SavedVendorCache,
 * which holds two lists: a working form list and a cache list. Each of the three network methods
 * wraps its params in a BaseRequest and signs it with an auth header plus a hash of the request's
 * Moshi JSON. Each runs on the io scheduler, delivers on the ui scheduler, and turns a failed
 * Response into a ServerError. The local methods read a whole list from the cache, add or drop
 * entries, and write the whole list back.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Single

import javax.inject.Inject

import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsResponse
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest
import uz.agr.sdk.core.entity.saved.RemoveSavedForm
import uz.agr.sdk.core.entity.saved.SavedFormEntity
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.server.Response
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SavedVendorCache
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

class SavedPaymentsInteractor @Inject constructor(
        private val api: AGRBillingApi,
        private val schedulers: SchedulersProvider,
        private val sdkLogsStorage: SDKLogsStorage,
        private val moshi: Moshi,
        private  val rpcTools: RpcTools,
        private val savedForm: SavedVendorCache,
        private val vendorTempStorageInteractor: VendorTempStorageInteractor
) {

    /**
     * Reads the working list; getSavedFormCache below reads the separate cache list.
     */
    fun getSavedForm(): List<SavedFormEntity> {

       return savedForm.getSavedVendorForm()
    }
    fun getSavedFormCache(): List<SavedFormEntity> {

        return savedForm.getSavedVendorFormCache()
    }

    /**
     * Replaces only the working list with one entry per server payment; the cache list is left as
     * it was, and an empty input clears the working list.
     */
    fun cacheSavedForm(vendors: List<SavedPayment>) {

        val cachedFormList: MutableList<SavedFormEntity> = mutableListOf()

        for (savedVendor in vendors){

            // A payment whose vendorForm has no vendor_id gets the fixed fallback "-1000" instead
            // of failing.
            val vendorId = savedVendor.vendorForm["vendor_id"] ?: "-1000"
            val formData = SavedFormEntity(
                vendorId = vendorId,
                account = savedVendor.account,
                logo = savedVendor.logo,
                name = savedVendor.name,
                title = savedVendor.title,
                vendorForm = savedVendor.vendorForm
            )
            cachedFormList.add(formData)
        }

        savedForm.setSavedVendorForm(cachedFormList)
    }


    /**
     * Appends with no duplicate check, so adding the same form twice stores it twice; always
     * returns true.
     */
    fun addToSavedForm(params: SavedFormEntity) : Boolean {
        val form = mutableListOf<SavedFormEntity>()
        form.addAll(savedForm.getSavedVendorForm())
        form.add(params)
        savedForm.setSavedVendorForm(form)
        return true
    }

    /**
     * Adds every param to the cached entries. Both lists are overwritten with the merged list.
     */
    fun addToSavedFormCache(params: List<SavedPayment>) : Boolean {
        // Keyed by title: a param replaces any cached entry with the same title, and of two params
        // sharing a title only the later one is kept. HashMap order is unspecified, so the written
        // lists need not follow input order.
        val savedItems = hashMapOf<String, SavedFormEntity>()

        for (savedVendor in savedForm.getSavedVendorFormCache()) {
            savedItems[savedVendor.title] = savedVendor
        }
        for (p in params) {
            // A missing or empty vendor_id gives an empty vendorId here, unlike the fallback used
            // in cacheSavedForm.
            val vendorId = if (p.vendorForm["vendor_id"].isNullOrEmpty()) "" else p.vendorForm["vendor_id"] as String
            savedItems[p.title] = SavedFormEntity(vendorId, p.name, p.logo, p.title, p.account, p.vendorForm)
        }
        savedForm.setSavedVendorFormCache(savedItems.values.toList())

        // Because the working list is overwritten from the cache-based merge, entries added
        // through addToSavedForm but absent from the cache list are dropped.
        savedForm.setSavedVendorForm(savedItems.values.toList())
        return true
    }

    /**
     * Drops every entry with a matching account, not only the first; an unknown account writes the
     * list back unchanged, and the result is always true.
     */
    fun removeSavedForm(account: String) : Boolean {
        val newSavedForm = mutableListOf<SavedFormEntity>()
        newSavedForm.addAll(savedForm.getSavedVendorForm())

        val tempsavedForm = mutableListOf<SavedFormEntity>()
        for (item in newSavedForm){
            if (item.account != account){
                tempsavedForm.add(item)
            }
        }

        newSavedForm.clear()
        newSavedForm.addAll(tempsavedForm)

        savedForm.setSavedVendorForm(newSavedForm)

        return true
    }

    fun addToSavedPayments(params: AddToSavedPaymentsRequest): Single<AddToSavedPaymentsResponse> {
        // The id is fixed at 1 for every call; only the method string picks the server operation.
        val request = BaseRequest(id = 1, method = "pam.add_to_saved_payments", params = params)
        // The header is built once and used both as the request header and as input to the SDK
        // hash, so the two see the same value.
        val authHeader = rpcTools.makeAuthHeader()
        return api.addToSavedPayments(
                request,
                authHeader,
                rpcTools.getSdkHash(moshi.adapter<BaseRequest<AddToSavedPaymentsRequest>>(
                Types.newParameterizedType(
                    BaseRequest::class.java,
                    AddToSavedPaymentsRequest::class.java
                )
            ).toJson(request), authHeader))
                .map {
                    // An exception thrown inside map reaches subscribers as onError on the Single;
                    // the error and params are logged first.
                    if(it.isFailure()) {
                        sdkLogsStorage.writeLog(it.error, "Server", "add_to_saved_payments", params)
                        throw ServerError(it.error!!)
                    }

                    // The temporary vendor form storage is cleared only after a successful save,
                    // so a failed save keeps it in place.
                    vendorTempStorageInteractor.clearVendorFormTempStorage()
                    return@map it.result!!
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    fun getSavedPaymentsRequest(params: GetSavedPaymentsRequest): Single<List<SavedPayment>> {
        val request = BaseRequest(id = 1, method = "pam.saved_payments", params = params)
        val authHeader = rpcTools.makeAuthHeader()
        return api.getSavedPaymentsRequest(
                request,
                authHeader,
                rpcTools.getSdkHash(moshi.adapter<BaseRequest<GetSavedPaymentsRequest>>(
                        Types.newParameterizedType(
                                BaseRequest::class.java,
                                GetSavedPaymentsRequest::class.java
                        )
                ).toJson(request), authHeader))
                .map {
                    if(it.isFailure()) {
                        sdkLogsStorage.writeLog(it.error, "Server", "saved_payments", params)
                        throw ServerError(it.error!!)
                    }
                    // Only the vendors list is emitted; nothing is written to the cache here, so
                    // callers must pass it to cacheSavedForm or addToSavedFormCache themselves.
                    return@map it.result!!.vendors
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    fun removeSavedPayments(params: RemoveSavedForm): Single<Response> {
        val request = BaseRequest(id = 1, method = "pam.remove_from_favorites", params = params)
        val authHeader = rpcTools.makeAuthHeader()
        return api.removeSavedForm(
                request,
                authHeader,
                rpcTools.getSdkHash(moshi.adapter<BaseRequest<RemoveSavedForm>>(
                        Types.newParameterizedType(
                                BaseRequest::class.java,
                                RemoveSavedForm::class.java
                        )
                ).toJson(request), authHeader))
                .map {
                    // Unlike the other calls, a failure is not logged and the whole Response is
                    // emitted rather than its result.
                    if(it.isFailure()) throw ServerError(it.error!!)
                    return@map it
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }
}
