/*
 * Callback for the vendor-pay expiry field. It receives the formatter's validity flag and the
 * digits entered, and tightens the flag with month and year checks. It stores the result on the
 * fragment, moves focus, sets the field tint and error text, and finally refreshes the pay button.
 */
package uz.agr.sdk

import android.widget.EditText
import android.widget.TextView
import java.util.Calendar
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

class VendorPayExpiryValidator(val fragment: VendorPayFragment): (Boolean, String) -> Unit {
    override fun invoke(validOriginal: Boolean, date: String) {
        var valid = validOriginal
        // Only four-digit input in MMYY form is checked here. Any other length keeps the incoming
        // flag as it is.
        if (valid && date.length == 4) {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
            val month = date.substring(startIndex = 0, endIndex = 2).toInt()
            // Months 01 to 12 pass. For example, 00 and 13 both make the date invalid.
            if (month < 13 && month != 0) {
                val year = date.substring(startIndex = 2, endIndex = 4).toInt()
                // Only the two-digit year is compared with the last two digits of the current
                // year, so any month in the current year passes.
                if (year < currentYear.substring(
                        startIndex = 2,
                        endIndex = 4
                    ).toInt()
                ) {
                    valid = false
                }
            } else {
                valid = false
            }
        }
        if (valid) {
            fragment.cardExpiry = date
            // Once the expiry is valid, the keyboard is hidden if the card number is already
            // valid. Otherwise focus moves back to the card number field.
            if (fragment.cardNumberValid) {
                fragment.activity?.hideSoftInput()
            } else {
                fragment.requireView().findViewById<EditText>(R.id.etCardNumber).requestFocus()
            }
        }
        fragment.cardExpiryValid = valid

        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).setTint(if (valid) {
            R.color.agr_green
        } else {
            R.color.agr_red
        })

        if (!valid) {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(true)
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).text = fragment.getString(R.string.agr_card_format_error)
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(false)
        }
        // This runs last so the pay button sees the cardExpiryValid value just set.
        fragment.updatePayButton()
    }
}
