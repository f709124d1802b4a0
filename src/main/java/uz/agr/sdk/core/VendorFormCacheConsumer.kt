package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.vendor.VendorFormResponse
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * Stores a vendor's form from a successful server reply under the id that missed the cache.
 */
internal class VendorFormCacheConsumer(
    private val api: ApiWithCache,
    private val vendorId: Int
) : Consumer<BaseResponse<VendorFormResponse>> {

    override fun accept(response: BaseResponse<VendorFormResponse>) {
        if (response.isSuccessful) api.vendorFormCache.put(vendorId, response.result!!.vendorForm)
    }
}
