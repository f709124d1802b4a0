/*
 * Reacts to edits of the P2P amount field: it shows the currency suffix only while the field has
 * text, stores the validity and amount on the fragment, then refreshes the commission and the
 * continue button.
 */
package uz.agr.sdk

import uz.agr.sdk.coreui.ui.custom.PrefixSuffixEditText
import uz.agr.sdk.ui.p2p.P2PFragment

class P2PAmountChangeHandler (
    private val fragment: P2PFragment
) : (Boolean, Long) -> Unit {
    override fun invoke(valid: Boolean, amount: Long) {
        if (fragment.requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).length() == 0) {
            fragment.requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).setSuffix(null)
        } else {
            fragment.requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).setSuffix(fragment.getString(R.string.agr_uzs))
        }
        // Both values are stored before the two refresh calls, so those calls run while the
        // fragment already holds the new amount and validity.
        fragment.amountValid = valid
        fragment.amount = amount
        fragment.updateCommission()
        fragment.updateContinueButton()
    }
}
