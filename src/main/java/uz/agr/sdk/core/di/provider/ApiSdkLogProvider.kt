/*
 * Supplies the SDK log API as a Retrofit service that parses JSON with Gson rather than Moshi. It
 * reaches the ServerSdkLog base URL through a client built here, not an injected one.
 */
package uz.agr.sdk.core.di.provider

import android.content.Context
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uz.agr.sdk.core.di.ServerSdkLog
import uz.agr.sdk.core.model.data.server.ApiSdkLog
import uz.agr.sdk.core.model.data.server.AcceptJsonInterceptor

internal class ApiSdkLogProvider @Inject constructor(
    context: Context,
    @param:ServerSdkLog private val serverPath: String
) : Provider<ApiSdkLog> {

    override fun get(): ApiSdkLog {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        // Each call builds its own client with 30-second connect and read timeouts. AcceptJsonInterceptor is a
        // network interceptor, so it runs on each request actually sent.
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            addNetworkInterceptor(AcceptJsonInterceptor())
        }

        // Retrofit.Builder is changed in place, so the client set here is carried by the same
        // builder that baseUrl and build use below.
        retrofit.client(okHttpClientBuilder.build())


        // Retrofit rejects serverPath with an IllegalArgumentException if it is not a valid HTTP
        // URL, or if it has path segments that do not end in a slash.
        return retrofit
            .baseUrl(serverPath)
            .build()
            .create(ApiSdkLog::class.java)
    }
}
