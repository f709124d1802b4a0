/*
 * After each edit, passes the field text to the listener, or "+998" when the field is empty, and
 * always sets the flag to true.
 */
package uz.agr.sdk

import android.text.Editable
import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class PhoneNumberTextWatcher(val validListener: (Boolean, String) -> Unit): TextWatcherWrapper() {
    override fun afterTextChanged(s: Editable) {
        val prefix = if (s.isNotEmpty()) s.toString() else "+998"
        validListener(true, prefix)
    }
}
