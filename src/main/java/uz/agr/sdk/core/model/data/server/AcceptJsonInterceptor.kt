package uz.agr.sdk.core.model.data.server

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor of the sync and log clients. Their credentials travel in the JSON body
 * ("auth"), so this only asks the server for a JSON reply, which both converters expect.
 */
class AcceptJsonInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
