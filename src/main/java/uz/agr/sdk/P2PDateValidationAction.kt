/*
 * Validates the card expiry field on the P2P info screen and updates the fragment's state and UI
 * from the result. It receives the field's own validity flag plus the raw MMYY text, and tightens
 * that flag with a month and year check. It then records the outcome in isCardExpireValid, moves
 * focus, and tints the field. Finally it shows or hides the error text and asks the fragment to
 * refresh its button.
 */
package uz.agr.sdk

import android.widget.EditText
import android.widget.TextView
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment
import java.util.Calendar

class P2PDateValidationAction(private val fragment: P2PInfoFragment) :
    (Boolean, String) -> Unit {

    override fun invoke(isValid: Boolean, text: String) {
        var valid = isValid
        // The extra check runs only for exactly four characters; any other length keeps the
        // incoming flag unchanged.
        if (valid && text.length == 4) {
            val today = Calendar.getInstance()
            val todayYear = today[Calendar.YEAR].toString()
            // Month 00 or above 12 fails. Otherwise the two-digit year must be at least the last
            // two digits of the current year. For example, "0526" passes in 2025 because 26 >= 25,
            // while "1324" fails on month 13.
            valid = text
                .substring(0, 2)
                .toInt()
                .let { cardMonth ->
                    if (cardMonth > 12 || cardMonth == 0) {
                        false
                    } else {
                        text
                            .substring(2, 4)
                            .toInt()
                            .run {
                                this >= todayYear
                                    .substring(2, 4)
                                    .toInt()
                            }
                    }
                }
        }

        if (valid) {
            fragment.lastText = text
            // With a valid expiry, the keyboard is hidden if the card number is already valid;
            // otherwise focus goes back to the card number field.
            if (fragment.isCardNumberValid) {
                fragment.activity?.hideSoftInput()
            } else {
                fragment.requireView().findViewById<EditText>(R.id.etCardNumber).requestFocus()
            }
        }
        // Written on both paths, so an expiry that was valid before is marked invalid when the new
        // text fails.
        fragment.isCardExpireValid = valid
        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry)
            .setTint(if (valid) R.color.agr_green else R.color.agr_red)
        if (!valid) {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(true)
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).text = fragment
                .getString(R.string.agr_card_format_error)
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(false)
        }
        fragment.updateButtonState()
    }
}
