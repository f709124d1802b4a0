/*
 * Reads a Long from a fragment's arguments by key and falls back to a default.
 */
package uz.agr.sdk.ui.success

import androidx.fragment.app.Fragment

class LongArgumentReader(private val key: String, private val defaultValue: Any?) :
    (Fragment) -> Long {
    override fun invoke(fragment: Fragment): Long {
        val arguments = fragment.arguments
        // The default is used when there are no arguments or the key has no value.
        val value = arguments?.get(key) ?: defaultValue
        when (value) {
            is Long? -> return value as Long
            else -> throw ClassCastException("Property $key has different class type")
        }
    }
}
