package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.vendor.VendorFormResponse
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * Caches the form of [vendorId] from a server reply; a reply without a result caches nothing.
 */
internal class VendorFormCacheConsumer(
    private val api: ApiWithCache,
    private val vendorId: Int
) : Consumer<BaseResponse<VendorFormResponse>> {

    override fun accept(response: BaseResponse<VendorFormResponse>) {
        response.result?.let { api.vendorFormCache.put(vendorId, it.vendorForm) }
    }
}
