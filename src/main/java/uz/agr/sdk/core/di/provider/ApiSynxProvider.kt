/*
 * Supplies the synchronisation API as a Retrofit service with RxJava2 call adapters and the
 * injected Moshi converter. Requests go through a client built here, with its own timeouts, to the
 * ServerSynchrony base URL.
 */
package uz.agr.sdk.core.di.provider

import android.content.Context
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import uz.agr.sdk.core.di.ServerSynchrony
import uz.agr.sdk.core.model.data.server.AGRSynchroniseApi
import uz.agr.sdk.core.model.data.server.AcceptJsonInterceptor

internal class ApiSynxProvider @Inject constructor(
    context: Context,
    private val moshi: Moshi,
    @param:ServerSynchrony private val serverPath: String
) : Provider<AGRSynchroniseApi> {

    /**
     * Each call yields a new service and a new OkHttpClient, so connection pools are not shared
     * between instances obtained from this provider.
     */
    override fun get(): AGRSynchroniseApi {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))


        // Uses its own client rather than the injected one, with 30-second connect and read
        // timeouts. AcceptJsonInterceptor is a network interceptor, so it runs on each request actually sent.
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            addNetworkInterceptor(AcceptJsonInterceptor())
        }

        retrofit.client(okHttpClientBuilder.build())

        // Follows the same steps as ApiSdkLogProvider apart from the Moshi converter, so a timeout
        // or interceptor change made in one file is not picked up by the other.
        return retrofit
            .baseUrl(serverPath)
            .build()
            .create(AGRSynchroniseApi::class.java)
        }
}
