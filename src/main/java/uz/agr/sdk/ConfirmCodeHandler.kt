/*
 * Receives updates from the confirmation code input, stores the validity and the value on the
 * fragment, and enables the confirm button only while the code is complete.
 */
package uz.agr.sdk

import android.widget.Button
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment

class ConfirmCodeHandler (
    private val fragment: VendorPayConfirmFragment
) : (Boolean, String) -> Unit {
    override fun invoke(valid: Boolean, value: String) {
        fragment.isCodeComplete = valid
        fragment.confirmCode = value
        fragment.requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = fragment.isCodeComplete
    }
}
