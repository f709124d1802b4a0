/*
 * Reacts to card number validation on the vendor pay screen. It stores the validity flag, and on
 * valid input saves the number and moves focus to the expiry field. It then tints the number field
 * green or red and refreshes the pay button.
 */
package uz.agr.sdk

import android.widget.EditText
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

class VendorPayCardNumberAction(private val fragment: VendorPayFragment) :
    (Boolean, String) -> Unit {

    override fun invoke(isValid: Boolean, text: String) {
        fragment.cardNumberValid = isValid
        if (isValid) {
            fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).requestFocus()
            // Only valid input overwrites cardNumber, so after an invalid edit the last valid
            // number stays stored while cardNumberValid is false.
            fragment.cardNumber = text
        }
        fragment.requireView().findViewById<EditText>(R.id.etCardNumber)
            .setTint(if (isValid) R.color.agr_green else R.color.agr_red)
        fragment.updatePayButton()
    }
}
