/*
 * Adds operator-style get and set for SharedPreferences over Boolean, Float, Int, Long, String and
 * string sets; every write runs inside the edit helper, which ends with apply().
 */
package uz.agr.sdk.core.extension

import android.content.SharedPreferences

inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    block(editor)
    editor.apply()
}

/**
 * A null value removes the key, and a value of any type outside the listed cases writes nothing.
 */
operator fun <T : Any> SharedPreferences.set(key: String, value: T?) {
    edit {
        when (value) {
            null -> remove(key)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Set<*> -> putStringSet(key, value as Set<String>)
        }
    }
}

/**
 * Returns null when the key is absent, so the fallback values passed to the typed getters below
 * are not returned for a missing key.
 */
inline operator fun <reified T : Any> SharedPreferences.get(key: String): T? {
    if (!this.contains(key))
        return null

    // Matching is on the exact requested class, so a type such as Double throws here even when the
    // key exists.
    return when (T::class) {
        Boolean::class -> getBoolean(key, false) as T?
        Float::class -> getFloat(key, 0f) as T?
        Int::class -> getInt(key, 0) as T?
        Long::class -> getLong(key, 0) as T?
        String::class -> getString(key, null) as T?
        Set::class -> getStringSet(key, null) as T?
        else -> throw IllegalArgumentException("type ${T::class.java.name} not allowed")
    }
}

fun SharedPreferences.remove(key: String) {
    edit {
        remove(key)
    }
}
