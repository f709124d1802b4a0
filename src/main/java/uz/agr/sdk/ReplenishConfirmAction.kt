/*
 * Code-input callback for replenish confirmation. It stores the completeness flag and the code on
 * the fragment, then enables the confirm button exactly when the code is complete.
 */
package uz.agr.sdk

import android.widget.Button
import uz.agr.sdk.ui.replenish.confirm.ReplenishBalanceConfirmFragment

class ReplenishConfirmAction(private val fragment: ReplenishBalanceConfirmFragment) : Function2<Boolean, String, Unit> {
    override fun invoke(isComplete: Boolean, code: String) {
        fragment.isCodeFilled = isComplete
        fragment.confirmCode = code
        val btnConfirm = fragment.view!!.findViewById<Button>(R.id.btnConfirm)
        btnConfirm.isEnabled = fragment.isCodeFilled
        // A complete code is confirmed right away
        if (isComplete) {
            // confirmCode was set from code just above, so it is not null here.
            fragment.presenter.confirmPayment(fragment.confirmCode!!)
        }
    }
}
