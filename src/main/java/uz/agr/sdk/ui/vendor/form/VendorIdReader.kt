/*
 * Reads an Int fragment argument by key for a property delegate, falling back to defaultValue when
 * the argument is absent. A value of another type throws ClassCastException, and a null result
 * fails the final non-null cast.
 */
package uz.agr.sdk.ui.vendor.form

import androidx.fragment.app.Fragment

class VendorIdReader(private val key: String, private val defaultValue: Any?) : (Fragment) -> Int{

    override operator fun invoke(thisRef: Fragment): Int {
        val property = thisRef.arguments?.get(key) ?: defaultValue
        if (property != null && property !is Int) {
            throw ClassCastException("Property $key has different class type")
        }
        return property as Int
    }
}
