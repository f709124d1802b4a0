/*
 * Reads a String fragment argument by key, falling back to the default when the argument is
 * absent.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment

class PhoneNumberArgumentProvider(
    private val key: String,
    private val defaultValue: Any?
) : (Fragment) -> String {
    override fun invoke(fragment: Fragment): String {
        return (fragment.arguments?.get(key) ?: defaultValue).let {
            // A non-String value throws ClassCastException naming the key; null passes this check
            // but then fails the cast to String below.
            if (it !is String?) throw ClassCastException("Property $key has different class type")
            it as String
        }
    }
}
