package uz.agr.sdk

import uz.agr.sdk.coreui.ui.custom.PrefixSuffixEditText
import uz.agr.sdk.ui.fast_action.FastPayFragment

class FastPayAmountChangeAction(private val fragment: FastPayFragment) : Function2<Boolean, Long, Unit> {
    override fun invoke(isValid: Boolean, amount: Long) {
        // Needs the fragment's view, so a callback after the view is destroyed throws here.
        val etAmount = fragment.view!!.findViewById<PrefixSuffixEditText>(R.id.etAmount)
        // The currency suffix is shown only while an amount is entered
        if (etAmount.length() == 0) {
            etAmount.setSuffix(null)
        } else {
            etAmount.setSuffix(fragment.getString(R.string.agr_uzs))
        }
        // The fields are set before validateAmount runs, so anything reading them there sees the
        // new values.
        fragment.amount = amount
        fragment.amountValid = isValid
        fragment.validateAmount(amount)
    }
}
