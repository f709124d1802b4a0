package uz.agr.sdk

import android.widget.EditText
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

/**
 * Card number listener of the replenish new-card form: keeps the valid number, moves on to the
 * expiry field and re-checks the Pay button.
 */
class CardNumberChangeAction(private val fragment: ReplenishBalanceFragment) :
    (Boolean, String) -> Unit {

    override fun invoke(isValid: Boolean, number: String) {
        fragment.cardNumberEntered = isValid
        if (isValid) {
            fragment.cardNumber = number
            fragment.requireView().findViewById<EditText>(R.id.etCardExpiry).requestFocus()
        }
        fragment.requireView().findViewById<EditText>(R.id.etCardNumber)
            .setTint(if (isValid) R.color.agr_green else R.color.agr_red)
        fragment.onFormChanged()
    }
}
