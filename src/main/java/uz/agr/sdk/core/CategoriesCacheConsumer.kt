package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.vendor.CategoriesResponse
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * Fills the categories cache from a successful server reply after a cache miss.
 */
internal class CategoriesCacheConsumer(private val api: ApiWithCache) : Consumer<BaseResponse<CategoriesResponse>> {

    override fun accept(response: BaseResponse<CategoriesResponse>) {
        if (response.isSuccessful) api.vendorsListCache.put(response.result!!.categories)
    }
}
