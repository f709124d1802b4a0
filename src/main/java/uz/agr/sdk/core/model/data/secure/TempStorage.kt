/*
 * Keeps plain strings in SharedPreferences without encryption. getString yields null for absent
 * keys, and contains checks presence through SharedPreferences.contains.
 */
package uz.agr.sdk.core.model.data.secure

import android.content.SharedPreferences
import uz.agr.sdk.core.extension.remove
import uz.agr.sdk.core.extension.set

class TempStorage(
	private val preferences: SharedPreferences
) {
	
	fun contains(key: String): Boolean = key in preferences
	
	fun setString(key: String, value: String) {
		preferences.set(key, value)
	}
	
	fun getString(key: String): String? {
		return preferences.getString(key, null)
	}
	
	fun remove(key: String) {
		preferences.remove(key)
	}
}
