/*
 * Strips non-digits from an expiry field, puts a slash after the second digit, and reports whether
 * exactly four digits were typed.
 */
package uz.agr.sdk.coreui.ui.form

import android.text.Editable

import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class CardDateExpireFormat(
    private val validListener: (Boolean, String) -> Unit
) : TextWatcherWrapper() {

    private var lock = false

    override fun afterTextChanged(s: Editable) {
        if (!lock) {
            lock = true
            val clean = s.toString().replace("\\D".toRegex(), "")
            val sb = StringBuilder()
            sb.append(clean)
            // The slash appears only once a third digit exists, so 123 shows as 12/3.
            if (sb.length > 2) sb.insert(2, "/")
            s.replace(0, s.length, sb.toString())
            lock = false

            validListener(
                clean.matches("^[0-9]{4}\$".toRegex()),
                clean
            )
        }
    }
}
