/*
 * Keeps one random 16-byte initialisation vector per key in SharedPreferences as Base64.
 */
package uz.agr.sdk.core.model.data.secure

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import uz.agr.sdk.core.extension.remove
import uz.agr.sdk.core.extension.set

class SharedPreferencesIvStorage(
	private val sp: SharedPreferences
) : Storage<ByteArray> {

	override fun get(key: String): ByteArray? {
		val iv=sp.getString(key, null)
		return iv?.let { Base64.decode(it, Base64.DEFAULT) }
	}

	override fun getOrCreate(key: String): ByteArray {
		var iv = get(key)
		if (iv == null) {
			// Sixteen bytes matches the AES block size that CBC needs for its IV. Later calls with
			// this key return the stored bytes instead of new ones.
			iv = ByteArray(16).also {
				SecureRandom().nextBytes(it)
			}
			sp.set(
				key,
				iv.let { Base64.encodeToString(it, Base64.DEFAULT) }
			)
		}
		return iv
	}

	override fun remove(key: String) {
		sp.remove(key)
	}
}
