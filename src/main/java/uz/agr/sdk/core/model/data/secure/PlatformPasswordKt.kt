@file:JvmName("PlatformPasswordKt")

package uz.agr.sdk.core.model.data.secure

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import uz.agr.sdk.core.extension.getAndroidId
import uz.agr.sdk.core.extension.getAppSignaturesFingerprintString

/**
 * Cached per process; concurrent first calls may each compute it, with the same result.
 */
private var password: String? = null

/**
 * Generates unique device id consisting of:
 * * [Settings.Secure.ANDROID_ID]
 * * (optional) app package signature fingerprint
 * And converts it to SHA-256 and to Base64 string.
 */
fun getPlatformPassword(context: Context): String {
	if (password == null) {
		val builder = StringBuilder(context.getAndroidId())

		// The separator is added only with a fingerprint, so without one the input is the bare id.
		context.getAppSignaturesFingerprintString().let { fingerprint ->
			if (fingerprint.isNotEmpty()) {
				builder.append(':')
				builder.append(fingerprint)
			}
		}

		password = builder.toString().sha256()
	}
	return password!!
}

/**
 * 32 digest bytes give a 44-character Base64 string, with no newlines because of NO_WRAP.
 */
fun String.sha256(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8).sha256(), Base64.NO_WRAP)

fun ByteArray.sha256(): ByteArray = MessageDigest.getInstance("SHA-256")
	.digest(this)
