/*
 * Reads a String from a fragment's arguments by key and falls back to a default.
 */
package uz.agr.sdk.ui.success

import androidx.fragment.app.Fragment

class StringArgumentReader(private val key: String, private val defaultValue: Any?) :
    (Fragment) -> String {
    override fun invoke(fragment: Fragment): String {
        val arguments = fragment.arguments
        // The default is used when there are no arguments or the key has no value.
        val value = arguments?.get(key) ?: defaultValue
        when (value) {
            is String? -> return value as String
            else -> throw ClassCastException("Property $key has different class type")
        }
    }
}
