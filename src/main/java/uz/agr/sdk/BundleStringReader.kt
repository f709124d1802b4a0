/*
 * Reads a fragment argument by key, using defaultValue when the arguments or the key are missing,
 * and returns it as a String; a value of any other type throws ClassCastException.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment

class BundleStringReader(val key: String, val defaultValue: String? = null): (Fragment) -> String {
    override fun invoke(fragment: Fragment): String {
        val value = fragment.arguments?.get(key) ?: defaultValue
        if (value == null || value is String) {
            @Suppress("UNCHECKED_CAST")
            return value as String
        } else {
            throw ClassCastException("Property $key has different class type")
        }
    }
}
