/*
 * Wraps an SSL socket factory so that every SSL socket it creates has only TLS 1.2 enabled, and
 * adds an OkHttpClient.Builder extension that installs this wrapper on devices below API 22. The
 * extension builds a TLS 1.2 SSLContext from the platform's default X509 trust manager and wraps
 * that context's socket factory. It then sets connection specs that prefer a TLS 1.2-only modern
 * spec. Setup exceptions are logged rather than thrown.
 */
package uz.agr.sdk.core.model.data.server

import android.os.Build
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import timber.log.Timber

/**
 * Sets up the TLS 1.2 compatibility layer, which is useful for the hosts running API lower than 22.
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    companion object {
        /**
         * Built once on first use and then shared by every builder that calls enableTls12. first
         * throws if no X509 manager is present, and inside enableTls12 the catch block handles
         * that.
         */
        private val trustManager by lazy {
            val tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory fall back to the system's default trusted
            // certificates.
            tmf.init(null as KeyStore?)

            val trustManagers = tmf.trustManagers
            trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @JvmStatic
        fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder =
            apply {
                // On API 22 and above the builder is returned untouched.
                if (Build.VERSION.SDK_INT < 22) {
                    try {
                        val sslContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
                        // The same trust manager is handed to both the SSLContext and OkHttp, so
                        // both check certificates with the same store.
                        sslContext.init(null, arrayOf(trustManager), null)

                        sslSocketFactory(
                            Tls12SocketFactory(sslContext.socketFactory),
                            trustManager
                        )
                        // The list order is the preference order: TLS 1.2 with modern ciphers
                        // first, then the broader compatible spec, then plain HTTP.
                        connectionSpecs(
                            listOf(
                                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                    .tlsVersions(TlsVersion.TLS_1_2)
                                    .build(),
                                ConnectionSpec.COMPATIBLE_TLS,
                                ConnectionSpec.CLEARTEXT
                            )
                        )
                    } catch (e: Exception) {
                        Timber.e(e, "Error while setting TLS 1.2 compatibility")
                    }
                }
            }
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket; with autoClose set, closing the returned socket
     * also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose).applyTls12Protocol()

    override fun createSocket(host: String, port: Int): Socket =
        delegate.createSocket(host, port).applyTls12Protocol()

    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket =
        delegate.createSocket(host, port, localHost, localPort).applyTls12Protocol()

    override fun createSocket(host: InetAddress, port: Int): Socket =
        delegate.createSocket(host, port).applyTls12Protocol()

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket =
        delegate.createSocket(address, port, localAddress, localPort).applyTls12Protocol()

    /**
     * Non-SSL sockets pass through unchanged. The array replaces the enabled protocol list rather
     * than adding to it, so every other TLS version is disabled on these sockets.
     */
    private fun Socket.applyTls12Protocol(): Socket =
        apply { (this as? SSLSocket)?.enabledProtocols = arrayOf(TlsVersion.TLS_1_2.javaName) }
}
