/*
 * Reacts to card number input on the add-card screen. It records whether the number is valid,
 * tints the number field green or red, and then refreshes the continue button.
 */
package uz.agr.sdk

import android.widget.EditText
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.card.add.AddCardFragment

internal class CardNumberChangeHandler(
    private val fragment: AddCardFragment
) : (Boolean, String) -> Unit {
    override fun invoke(isValid: Boolean, cardNumber: String) = with(fragment) {
        cardNumberValid = isValid
        if (isValid) {
            requireView().findViewById<EditText>(R.id.etCardExpiry).requestFocus()
            // An invalid number leaves the previously stored cardNumber unchanged, and focus stays
            // where it was.
            this.cardNumber = cardNumber
        }

        val colorResId = if (isValid) {
            R.color.agr_green
        } else {
            R.color.agr_red
        }

        requireView().findViewById<EditText>(R.id.etCardNumber).setTint(colorResId)

        AddCardFragment.updateContinueButton(this)
    }
}
