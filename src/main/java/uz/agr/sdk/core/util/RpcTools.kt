package uz.agr.sdk.core.util

import java.security.MessageDigest
import javax.inject.Inject
import uz.agr.sdk.core.entity.AuthConfig
import uz.agr.sdk.core.model.data.secure.sha256

/**
 * Makes the values of the billing API headers (`Auth`, `SDK`), the local card hash and the sync
 * access token from the SDK credentials.
 */
class RpcTools @Inject constructor(private val authConfig: AuthConfig) {

    /**
     * `serviceId:timestamp:signature`, the signature being SHA-256 (Base64) of id, secret and timestamp.
     */
    fun makeAuthHeader(): String {
        val time = System.currentTimeMillis() / 1000
        val signature = (authConfig.serviceId + authConfig.serviceSecret + time).sha256()
        return "${authConfig.serviceId}:$time:$signature"
    }

    /**
     * SHA-256 (Base64) of the exact request JSON, the Auth header value and the SDK key.
     */
    fun getSdkHash(json: String, authHeader: String): String =
        (json + authHeader + authConfig.sdkKey).sha256()

    /**
     * MD5 (hex) of the card number and expiry; identifies a card locally (card_info.cardHash).
     */
    fun makeMd5Hash(cardNumber: String, cardExpire: String): String =
        MessageDigest.getInstance("MD5")
            .digest((cardNumber + cardExpire).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /**
     * The access token as sent to the sync API: SHA-256 (Base64) of the token and the service secret.
     */
    fun makeAuthSync(accessToken: String): String =
        (accessToken + authConfig.serviceSecret).sha256()
}
