package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.vendor.InternalVendorsResponse
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * Fills the internal vendors cache from a server reply; a reply without a result leaves it empty.
 */
internal class VendorsCacheConsumer(private val api: ApiWithCache) : Consumer<BaseResponse<InternalVendorsResponse>> {

    override fun accept(response: BaseResponse<InternalVendorsResponse>) {
        response.result?.let { api.internalVendorsListCache.put(it.vendors) }
    }
}
