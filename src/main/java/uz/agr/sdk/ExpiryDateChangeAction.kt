package uz.agr.sdk

import android.widget.EditText
import java.util.Calendar
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

/**
 * Expiry listener of the replenish new-card form. The date comes as MMYY digits; it counts only
 * with a month 01..12 and a year not before the current one.
 */
class ExpiryDateChangeAction(private val fragment: ReplenishBalanceFragment) :
    (Boolean, String) -> Unit {

    override fun invoke(isComplete: Boolean, date: String) {
        var valid = isComplete
        if (valid) {
            val month = date.substring(0, 2).toInt()
            val year = date.substring(2, 4).toInt()
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            valid = month in 1..12 && year >= currentYear
        }
        fragment.cardExpiryEntered = valid
        if (valid) {
            fragment.cardExpiry = date
            if (fragment.cardNumberEntered) fragment.activity?.hideSoftInput()
        }
        fragment.requireView().findViewById<EditText>(R.id.etCardExpiry)
            .setTint(if (valid) R.color.agr_green else R.color.agr_red)
        fragment.onFormChanged()
    }
}
