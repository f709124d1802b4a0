/*
 * Builds the billing API client: a Retrofit instance with RxJava2 call adapters and the injected
 * Moshi converter, using the injected OkHttpClient and the ServerPath base URL. The client is then
 * wrapped with the three vendor caches in an ApiWithCache.
 */
package uz.agr.sdk.core.di.provider

import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import uz.agr.sdk.core.di.ServerPath
import uz.agr.sdk.core.model.data.cache.InternalVendorsListCache
import uz.agr.sdk.core.model.data.cache.VendorFormCache
import uz.agr.sdk.core.model.data.cache.VendorsListCache
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ApiWithCache

internal class ApiProvider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val moshi: Moshi,
    private val vendorFormCache: VendorFormCache,
    private val vendorsListCache: VendorsListCache,
    private val internalVendorsListCache: InternalVendorsListCache,
    @param:ServerPath private val serverPath: String,
) : Provider<AGRBillingApi> {

    /**
     * Returns ApiWithCache where the interface promises AGRBillingApi, which Kotlin allows only
     * because ApiWithCache is a subtype of it. Each call builds a fresh Retrofit service and a
     * fresh wrapper.
     */
    override fun get(): ApiWithCache {
        val agrBillingApi = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .baseUrl(serverPath)
            .build()
            .create(AGRBillingApi::class.java)

        return ApiWithCache(
            agrBillingApi,
            vendorFormCache,
            vendorsListCache,
            internalVendorsListCache
        )
    }
}
