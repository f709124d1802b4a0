/*
 * Enables the dialog's positive button only while the watched text is non-empty, checking again
 * after each edit.
 */
package uz.agr.sdk.ui.success

import android.text.Editable
import androidx.appcompat.app.AlertDialog
import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class PositiveButtonEnabler(private val dialog: AlertDialog) : TextWatcherWrapper() {

    override fun afterTextChanged(s: Editable) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = s.isNotEmpty()
    }
}
