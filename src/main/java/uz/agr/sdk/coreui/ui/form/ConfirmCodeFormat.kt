/*
 * Passes the text on unchanged and treats it as valid once it is exactly six characters long.
 */
package uz.agr.sdk.coreui.ui.form

import android.text.Editable

import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class ConfirmCodeFormat(
    private val validListener: (Boolean, String) -> Unit
) : TextWatcherWrapper() {

    override fun afterTextChanged(s: Editable) {
        validListener(
            s.length == 6,
            s.toString()
        )
    }
}
