/*
 * Reacts to phone input on the fast-pay screen only in phone mode: at 7 characters it asks the
 * fragment to show a logo, and at 17 characters it treats the number as complete.
 */
package uz.agr.sdk

import com.vicmikhailau.maskededittext.MaskedEditText
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.coreui.ui.custom.PrefixSuffixEditText
import uz.agr.sdk.ui.fast_action.FastPayFragment

class FastPayPhoneValidator(val fragment: FastPayFragment) : (Boolean, String) -> Unit {
    override fun invoke(isPhoneChanged: Boolean, phoneNumber: String) {
        if (fragment.phoneMode) {
            if (phoneNumber.length == 7) {
                fragment.showLogo(phoneNumber)
            }
            if (phoneNumber.length == 17) {
                // cardsEnabled is already true if the number was complete before or focus left the
                // field, so the stroke stays plain; otherwise it turns valid and focus moves to
                // the amount field.
                if (fragment.cardsEnabled) {
                    fragment.requireView().findViewById<MaskedEditText>(R.id.etValue).setStrokeColor(R.color.agr_fast_simple)
                } else {
                    fragment.requireView().findViewById<MaskedEditText>(R.id.etValue).setStrokeColor(R.color.agr_fast_valid)
                    fragment.requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).requestFocus()
                }
                fragment.cardsEnabled = true
            } else {
                // Any other length marks the number incomplete, so length 7 also ends here and
                // gets a red stroke right after showLogo.
                fragment.cardsEnabled = false
                fragment.presenter.prefixedInput = true
                fragment.requireView().findViewById<MaskedEditText>(R.id.etValue).setStrokeColor(R.color.agr_fast_red)
            }
        }
    }
}
