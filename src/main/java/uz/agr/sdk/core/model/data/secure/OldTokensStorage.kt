/*
 * Keeps tokens in SharedPreferences only in encrypted form. An absent key yields null without
 * calling decrypt, and clear() wipes every entry in these preferences.
 */
package uz.agr.sdk.core.model.data.secure

import android.content.SharedPreferences
import androidx.core.content.edit
import uz.agr.sdk.core.extension.remove
import uz.agr.sdk.core.extension.set

class OldTokensStorage(
	private val preferences: SharedPreferences,
	private val encrypt: (String) -> String,
	private val decrypt: (String) -> String
) {

	fun setToken(key: String, value: String) {
		preferences.set(key, encrypt(value))
	}

	fun getToken(key: String): String? {
		return preferences.getString(key, null)?.let(decrypt)
	}

	fun remove(key: String) {
		preferences.remove(key)
	}

	fun clear() {
		preferences.edit {
			clear()
		}
	}
}
