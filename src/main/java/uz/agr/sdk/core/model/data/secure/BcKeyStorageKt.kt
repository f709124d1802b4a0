@file:JvmName("BcKeyStorageKt")

package uz.agr.sdk.core.model.data.secure

import android.content.Context
import java.io.FileNotFoundException
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Loads the keystore from [path], or creates an empty one when the file does not exist yet.
 */
internal fun loadKeyStore(
	context: Context,
	path: String,
	password: CharArray
): KeyStore {
	val keyStore = KeyStore.getInstance("BouncyCastle")
	try {
		context.openFileInput(path).use {
			keyStore.load(it, password)
		}
	} catch (e: FileNotFoundException) {
		// A missing file means first use, so start empty; other read errors, such as a wrong
		// password, propagate.
		keyStore.load(null)
	}
	return keyStore
}

internal fun generateKey(): SecretKey {
	// No init call, so the provider's default key size applies.
	val keyGenerator = KeyGenerator.getInstance("AES")
	return keyGenerator.generateKey()
}
