/*
 * Reacts to a card-number check in P2PInfoFragment. It records the first four characters and the
 * validity flag, and on a valid number it moves focus to the expiry field and keeps the number as
 * placeholderText. It then tints the number field and refreshes the button state and the
 * commission.
 */
package uz.agr.sdk

import android.widget.EditText
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment

internal class CardNumberInputHandler(
    val fragment: P2PInfoFragment,
) : Function2<Boolean, String, Unit> {

    override fun invoke(isCardNumber: Boolean, number: String) {
        // Input shorter than four characters leaves the previous cardPrefix in place.
        if (number.length >= 4) {
            fragment.cardPrefix = number.substring(0, 4)
        }
        fragment.isCardNumberValid = isCardNumber

        if (isCardNumber) {
            fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).requestFocus()
            fragment.placeholderText = number
        }

        fragment.requireView().findViewById<EditText>(R.id.etCardNumber)
            .setTint(if (isCardNumber) R.color.agr_green else R.color.agr_red)

        fragment.updateButtonState()
        fragment.updateCommission()
    }
}
