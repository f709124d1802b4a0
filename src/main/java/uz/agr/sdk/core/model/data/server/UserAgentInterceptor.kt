/*
 * Rewrites each outgoing request so that it carries a fixed client User-Agent and the device's
 * current language code.
 */
package uz.agr.sdk.core.model.data.server

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class UserAgentInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing each header before adding it leaves exactly one value, not a duplicate next to
        // one set by the caller.
        val newRequest: Request.Builder = chain.request()
            .newBuilder()
            .removeHeader("User-Agent")
            .removeHeader("Accept-Language")
            .addHeader("User-Agent", "ANDROID/1.7.0/1070000")
            .addHeader("Accept-Language", Locale.getDefault().language)

        return chain.proceed(newRequest.build())
    }
}
