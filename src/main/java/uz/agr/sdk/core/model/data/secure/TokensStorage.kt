/*
 * Token store in SharedPreferences that tolerates BadPaddingException from the injected functions.
 * A failing encrypt stores the raw value, and a failing decrypt returns the stored string
 * unchanged. Reads may therefore return either decrypted or raw text.
 */
package uz.agr.sdk.core.model.data.secure

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.crypto.BadPaddingException
import timber.log.Timber
import uz.agr.sdk.core.extension.remove
import uz.agr.sdk.core.extension.set

class TokensStorage(
	private val preferences: SharedPreferences,
	private val encrypt: (String) -> String,
	private val decrypt: (String) -> String
) {
	
	fun setToken(key: String, value: String) {
		try {
			preferences.set(key, encrypt(value))
		} catch (e: BadPaddingException) {
			// Falls back to storing the token as is
			preferences.set(key, value)
		}
	}
	
	fun getToken(key: String): String? {
		try {
			return preferences.getString(key, null)?.let(decrypt)
		} catch (e: BadPaddingException) {
			// Stored value was not encrypted, return it as is
			Timber.d("Get card Token")
			// The preference is read again here because the first read's value is lost inside the
			// failed let call.
			return preferences.getString(key, null)
		}
	}
	
	fun remove(key: String) {
		preferences.remove(key)
	}
	
	/**
	 * Removes all entries in these preferences, including any keys not written by this class.
	 */
	fun clear() {
		preferences.edit {
			clear()
		}
	}
}
