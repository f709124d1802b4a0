/*
 * Checks a card expiry entry reported as a (valid, date) pair, adds its own month and year checks
 * to the incoming flag, and writes the outcome into AddCardFragment: the stored expiry, the
 * validity flag, the field tint and the shared error label. It then refreshes the continue button.
 */
package uz.agr.sdk

import android.widget.EditText
import android.widget.TextView
import java.util.Calendar
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.ui.card.add.AddCardFragment

internal class CardExpiryValidator(
    val fragment: AddCardFragment,
) : Function2<Boolean, String, Unit> {

    override fun invoke(valid: Boolean, date: String) {

        var isValid = valid

        // Expiry is MMYY: reject an impossible month or a year already past
        if (isValid && date.length == 4) {
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR].toString()

            val month = date.substring(0, 2).toInt()
            if (month > 12 || month == 0) {
                isValid = false
            } else {
                val year = date.substring(2, 4).toInt()
                // Compares two-digit years only. When the current year ends in 30, "1229" is
                // rejected and "0130" passes.
                if (year < currentYear.substring(2, 4).toInt()) {
                    isValid = false
                }
            }
        }

        if (isValid) {
            fragment.cardExpiry = date

            // If the card number is still invalid, focus moves back to its field so the user can
            // correct it next.
            if (!fragment.cardNumberValid) {
                fragment.requireView().findViewById<EditText>(R.id.etCardNumber).requestFocus()
            }
        }

        fragment.cardExpiryValid = isValid
        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry)
            .setTint(if (isValid) R.color.agr_green else R.color.agr_red)

        if (!isValid) {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(true)
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).text =
                fragment.getString(R.string.agr_card_format_error)
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(false)
        }
        AddCardFragment.updateContinueButton(fragment)
    }
}
