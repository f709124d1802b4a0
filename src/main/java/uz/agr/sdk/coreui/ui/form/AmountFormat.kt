/*
 * Reformats an amount field into digits grouped in threes from the right, separated by spaces, and
 * reports whether the digits form a positive whole number without a leading zero.
 */
package uz.agr.sdk.coreui.ui.form

import android.text.Editable

import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class AmountFormat(
    private val validListener: (Boolean, Long) -> Unit
) : TextWatcherWrapper() {

    private var lock = false

    override fun afterTextChanged(s: Editable) {
        if (!lock) {
            // Editing s here fires this watcher again, so the flag stops that nested call from
            // reformatting.
            lock = true
            val clean = s.toString().replace("\\D".toRegex(), "")
            s.replace(0, s.length, clean)
            // Worked example: 1234567 gets a space at index 4, then at index 1, giving 1 234 567.
            var i = s.length - 3
            while (i > 0 && i < s.length) {
                if (s.toString()[i] != ' ') {
                    s.insert(i, " ")
                }
                i -= 3
            }
            lock = false

            val amount = clean.toLongOrNull()
            validListener(amount != null && clean.matches("^[1-9][0-9]*\$".toRegex()), amount ?: 0)
        }
    }
}
