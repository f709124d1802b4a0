package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.vendor.CategoriesResponse
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * Fills the categories cache from a server reply; a reply without a result leaves it empty.
 */
internal class CategoriesCacheConsumer(private val api: ApiWithCache) : Consumer<BaseResponse<CategoriesResponse>> {

    override fun accept(response: BaseResponse<CategoriesResponse>) {
        response.result?.let { api.vendorsListCache.put(it.categories) }
    }
}
